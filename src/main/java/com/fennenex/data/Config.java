package com.fennenex.data;

import java.util.Map;

/**
 * Global settings. The config_* values come from the game server's configuration answer.
 */
public class Config {
    /**
     * The game's edition, sent to the server with the first requests.
     */
    public static int lic = 10000;
    public static String ticket;

    public static String config_id_servidor;
    public static String config_private_key_chorizo;
    public static boolean config_appsflyer_abierto;
    public static String config_appsflyer_key;
    public static int config_appsflyer_loyal_user_level;
    public static boolean config_game_analytics_abierto;
    public static boolean config_presage_enabled;
    public static boolean config_wizzo_abierto;
    public static int config_min_nivel_ligas;
    public static Map<String, Equipo> config_todos_equipos;

    public static boolean is_appsflyer_started;

    public static String getServerId() {
        return config_id_servidor;
    }

    /**
     * A real team as the configuration lists it.
     */
    public static class Equipo {
        public String nombre;
    }
}
