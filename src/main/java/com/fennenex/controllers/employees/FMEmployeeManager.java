package com.fennenex.controllers.employees;

import com.fennenex.data.Data;
import com.fennenex.data.employees.CoachEmployee;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.employees.FinanceEmployee;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The player's employees, as the last answer that carried them ("empleados") gave them, each
 * under its job's key.
 */
public class FMEmployeeManager implements EmployeeManager {
    private static final FMEmployeeManager INSTANCE = new FMEmployeeManager();

    private final Gson gson = new Gson();
    /**
     * Starts empty, so getExecutive and getCoach return blank employees before any answer.
     */
    private JSONObject employees = new JSONObject();

    public static FMEmployeeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The club's executive; one with no name when the answers brought none.
     */
    public Employee getExecutive() {
        JSONObject executive = employees.optJSONObject("directivo");
        // Parsing "{}" gives an Employee with default fields rather than null.
        return gson.fromJson(executive == null ? "{}" : executive.toString(), Employee.class);
    }

    public void storeEmployeesIfAvailable(JSONObject wholeResponse) {
        // An answer without "empleados" keeps the last known set. One that has it replaces the
        // whole set, with no merge.
        JSONObject received = wholeResponse.optJSONObject("empleados");
        if (received != null) {
            employees = received;
        }
    }

    /**
     * A coach with no slots and no name when the answers brought none.
     */
    @Override
    public Employee getCoach() {
        JSONObject coach = employees.optJSONObject("entrenador");
        return gson.fromJson(coach == null ? "{}" : coach.toString(), CoachEmployee.class);
    }

    @Override
    public Employee getFinance() {
        return gson.fromJson(Data.getInstance(employees).getJSONObject("finanzas").toJSONObject().toString(), FinanceEmployee.class);
    }
}
