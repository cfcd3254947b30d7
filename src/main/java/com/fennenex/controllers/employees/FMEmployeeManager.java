package com.fennenex.controllers.employees;

import org.json.JSONObject;

/**
 * The player's employees, as the last answer that carried them ("empleados") gave them.
 */
public class FMEmployeeManager {
    private static final FMEmployeeManager INSTANCE = new FMEmployeeManager();

    private JSONObject employees = new JSONObject();

    public static FMEmployeeManager getInstance() {
        return INSTANCE;
    }

    public void storeEmployeesIfAvailable(JSONObject wholeResponse) {
        JSONObject received = wholeResponse.optJSONObject("empleados");
        if (received != null) {
            employees = received;
        }
    }
}
