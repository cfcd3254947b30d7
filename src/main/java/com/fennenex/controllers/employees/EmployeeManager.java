package com.fennenex.controllers.employees;

import com.fennenex.data.employees.Employee;

/**
 * The player's employees, each in charge of a part of the club.
 */
public interface EmployeeManager {
    /**
     * The coach, a CoachEmployee.
     */
    Employee getCoach();

    /**
     * The employee in charge of the finances: a FinanceEmployee.
     */
    Employee getFinance();
}
