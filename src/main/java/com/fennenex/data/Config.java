package com.fennenex.data;

import com.fennenex.core.challenges.model.LeagueModel;
import com.fennenex.data.planets.PlanetsManager;
import com.fennenex.fmfootball2015.launcher.LauncherActivity;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Global settings. The config_* values come from the game server's configuration answer.
 */
public class Config {
    /**
     * The game's edition, sent to the server with the first requests.
     */
    public static int lic = 10000;
    /**
     * The class that starts the game.
     */
    public static String launcherpackage = LauncherActivity.class.getName();
    /**
     * Having no ticket means null or empty; see isTicketAvailable.
     */
    public static String ticket;
    public static String device_token;
    public static PlanetsManager planetsManager;
    /**
     * The game's pictures, at the configuration's config_url_cdn.
     */
    public static Cdn cdn;
    /**
     * The products sold for real money, as the configuration lists them: "tipo" 1 shields, 2 cash.
     */
    public static JSONArray products_pagos;

    public static String config_id_servidor;
    public static String config_private_key_chorizo;
    public static boolean config_appsflyer_abierto;
    public static String config_appsflyer_key;
    public static int config_appsflyer_loyal_user_level;
    public static boolean config_game_analytics_abierto;
    public static String config_secret_game_analytics;
    public static String config_key_game_analytics;
    public static String config_google_public_publisher_key;
    public static String config_gcm_senderid;
    public static boolean config_presage_enabled;
    public static boolean config_wizzo_abierto;
    public static int config_min_nivel_ligas;
    public static Map<String, Equipo> config_todos_equipos;
    public static String config_url_cdn;
    /**
     * Improving a footballer: the price's base and its currency (a CurrencyType number), the
     * seconds each level takes, and the share of the match points each level above the first adds.
     */
    public static int config_improve_player_cost_value;
    public static int config_improve_player_cost_type;
    public static int config_improve_player_time;
    public static float config_improve_player_level_bonus;
    public static int config_banco_porcentaje_comision;
    /**
     * Whether the shields store offers free shields, and the shields the rookie offer adds.
     */
    public static boolean config_tapjoy_abierto_android;
    public static int config_oferta_principiante;
    /**
     * The groups of rivals to challenge, and the energy a challenge costs.
     */
    public static List<LeagueModel> config_reto_listado_grupos;
    public static int config_reto_coste_energia;

    /**
     * Never loaded from the configuration, because only config_-prefixed fields are taken.
     */
    public static boolean is_appsflyer_started;

    /**
     * Takes each config_* value the server's configuration names, its planets and its products.
     */
    public static void load(JSONObject configuration) {
        Gson gson = new Gson();
        // getFields returns public fields only, so each config_ field must stay public and static
        // to be loaded.
        for (Field field : Config.class.getFields()) {
            // A key missing from the answer leaves the field's current value unchanged.
            if (Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("config_") && configuration.has(field.getName())) {
                Object value = configuration.opt(field.getName());
                // Strings are quoted so Gson reads them as JSON strings. Numbers, booleans, arrays
                // and objects already print as JSON.
                String json = value instanceof String ? JSONObject.quote((String) value) : value.toString();
                try {
                    // Parsing by the field's generic type fills lists and maps with their element
                    // types; for example, config_todos_equipos gets Equipo values.
                    field.set(null, gson.fromJson(json, field.getGenericType()));
                } catch (IllegalAccessException e) {
                    // Public non-final fields do not raise this exception; it is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }
        }
        // Planets are read from the whole configuration, not from a single key.
        planetsManager = gson.fromJson(configuration.toString(), PlanetsManager.class);
        // Must come after the loop, which sets config_url_cdn.
        cdn = new Cdn(config_url_cdn);
        // Null when the configuration has no such array.
        products_pagos = configuration.optJSONArray("products_pagos");
    }

    public static boolean isTicketAvailable() {
        return ticket != null && !ticket.isEmpty();
    }

    public static String getServerId() {
        return config_id_servidor;
    }

    /**
     * What the game reads of the player's Facebook when they log in.
     */
    public static List<String> getFBDefaultPermissions() {
        return Arrays.asList("public_profile", "user_friends");
    }

    /**
     * A real team as the configuration lists it.
     */
    public static class Equipo {
        public String nombre;
        /**
         * As "#RRGGBB".
         */
        public String color;
    }
}
