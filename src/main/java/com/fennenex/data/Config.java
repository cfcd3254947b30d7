package com.fennenex.data;

import java.util.Map;

/**
 * Global settings. The config_* values come from the game server's configuration answer.
 */
public class Config {
    public static String ticket;

    public static boolean config_appsflyer_abierto;
    public static int config_appsflyer_loyal_user_level;
    public static int config_min_nivel_ligas;
    public static Map<String, Equipo> config_todos_equipos;

    /**
     * A real team as the configuration lists it.
     */
    public static class Equipo {
        public String nombre;
    }
}
