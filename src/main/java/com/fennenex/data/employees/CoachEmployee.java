package com.fennenex.data.employees;

import com.google.gson.annotations.SerializedName;

/**
 * The coach: how many footballers can improve at once.
 */
public class CoachEmployee extends Employee {
    /**
     * Starts empty, so when the answer lacks "habilidades" this is not null and the slots read 0.
     */
    @SerializedName("habilidades") private Habilidades habilidades = new Habilidades();

    public Habilidades getHabilidades() {
        return habilidades;
    }

    /**
     * The coach's skills.
     */
    public static class Habilidades {
        @SerializedName("huecos_mejora") private int huecosMejora;

        public int getHuecosMejora() {
            return huecosMejora;
        }
    }
}
