package com.fennenex.controllers.employees;

import com.fennenex.data.employees.Employee;

/**
 * The player's staff.
 */
public interface EmployeeManager {
    /**
     * The coach, a CoachEmployee.
     */
    Employee getCoach();

    /**
     * The employee in charge of the finances.
     */
    Employee getFinance();
}
