package com.fennenex.data.employees;

import com.google.gson.annotations.SerializedName;

/**
 * The employee who runs the finances; their skills set what the bank may hold.
 */
public class FinanceEmployee extends Employee {
    /**
     * No default here, unlike the coach, so this is null when the answer lacks "habilidades".
     */
    @SerializedName("habilidades") private Skills habilidades;

    public Skills getHabilidades() {
        return habilidades;
    }

    /**
     * The finance employee's skills.
     */
    public static class Skills {
        /**
         * How many millions the bank may hold while this employee runs it.
         */
        @SerializedName("millones_banco") private int millonesBanco;

        public int getMillonesBanco() {
            return millonesBanco;
        }
    }
}
