// Stand-in for the game server's team: improving a footballer to the next level in one of the
// coach's slots, for a time and a price that grow with the level, finishing it early for shields,
// and each footballer's matches.
package com.fennenex.gameserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TeamEndpoints {
    private static final int IDLE = 0;
    private static final int IMPROVING = 2;
    /** Seconds of the remaining time that one shield buys when finishing early. */
    private static final int SECONDS_PER_SHIELD = 600;

    private TeamEndpoints() {
    }

    static void register(GameServer server) {
        server.register("PlayerLevelUp/levelUpPlayer", post -> levelUp(server, post));
        server.register("PlayerLevelUp/finishLevelUp", post -> finishLevelUp(server, post));
        server.register("Players/getMatchesInfo", post -> matchesInfo(server, post));
        server.onAnswer(answer -> updateImprovements(server));
    }

    private static JSONObject footballer(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray roster = server.user().getJSONArray("plantilla");
        for (int i = 0; i < roster.length(); i++) {
            if (String.valueOf(roster.getJSONObject(i).getInt("id")).equals(post.get("id_jugador"))) {
                return roster.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject config(GameServer server) throws JSONException {
        return server.state().getJSONObject("config");
    }

    /**
     * Starts an idle footballer improving in a free slot of the coach's: the price for the next
     * level comes off the balance the configuration names, and the time is the configured seconds
     * per current level.
     */
    private static JSONObject levelUp(GameServer server, Map<String, String> post) throws JSONException {
        JSONObject footballer = footballer(server, post);
        if (footballer == null || footballer.optInt("convocado") != IDLE) {
            return GameServer.error("Improve", "This footballer cannot improve now");
        }
        int slot = Integer.parseInt(post.get("slot"));
        int slots = server.state().getJSONObject("empleados").getJSONObject("entrenador").getJSONObject("habilidades").getInt("huecos_mejora");
        JSONArray roster = server.user().getJSONArray("plantilla");
        for (int i = 0; i < roster.length(); i++) {
            JSONObject other = roster.getJSONObject(i);
            if (other.optInt("convocado") == IMPROVING && other.optInt("posicion_mejorando") == slot) slot = 0;
        }
        if (slot < 1 || slot > slots) {
            return GameServer.error("Improve", "This slot is not free");
        }
        int level = footballer.getInt("nivel");
        int newLevel = level + 1;
        int cost = config(server).getInt("config_improve_player_cost_value");
        int price = newLevel <= 2 ? cost : cost * newLevel * (newLevel - 1) / 2;
        String balance = config(server).getInt("config_improve_player_cost_type") == 1 ? "escudos" : "cash";
        if (server.user().optInt(balance) < price) {
            return GameServer.error("Improve", "Not enough " + balance + " to improve " + footballer.getString("apodo"));
        }
        server.addToUser(balance, -price);
        int seconds = level * config(server).getInt("config_improve_player_time");
        footballer.put("convocado", IMPROVING).put("posicion_mejorando", slot).put("tiempo_mejora", seconds)
                .put("countdown_mejora", seconds).put("fin_mejora", System.currentTimeMillis() + seconds * 1000L);
        return GameServer.ok();
    }

    /**
     * Ends an improvement now for one shield per started ten minutes left.
     */
    private static JSONObject finishLevelUp(GameServer server, Map<String, String> post) throws JSONException {
        JSONObject footballer = footballer(server, post);
        if (footballer == null || footballer.optInt("convocado") != IMPROVING) {
            return GameServer.error("Improve", "This footballer is not improving");
        }
        long left = Math.max(0, footballer.getLong("fin_mejora") - System.currentTimeMillis());
        int price = (int) Math.ceil(left / (SECONDS_PER_SHIELD * 1000.0));
        if (server.user().optInt("escudos") < price) {
            return GameServer.error("Improve", "Not enough shields to finish the improvement");
        }
        server.addToUser("escudos", -price);
        finish(server, footballer);
        return GameServer.ok();
    }

    /**
     * Each improving footballer's time left, and the next level for those whose time is up.
     */
    private static void updateImprovements(GameServer server) throws JSONException {
        JSONArray roster = server.user().getJSONArray("plantilla");
        for (int i = 0; i < roster.length(); i++) {
            JSONObject footballer = roster.getJSONObject(i);
            if (footballer.optInt("convocado") != IMPROVING) continue;
            long left = footballer.getLong("fin_mejora") - System.currentTimeMillis();
            if (left <= 0) {
                finish(server, footballer);
            } else {
                footballer.put("countdown_mejora", (int) ((left + 999) / 1000));
            }
        }
    }

    /**
     * The footballer goes up a level, and its level points with it, and is idle again.
     */
    private static void finish(GameServer server, JSONObject footballer) throws JSONException {
        int level = footballer.getInt("nivel") + 1;
        double bonus = config(server).getDouble("config_improve_player_level_bonus");
        footballer.put("nivel", level).put("convocado", IDLE).put("countdown_mejora", 0).put("posicion_mejorando", 0)
                .put("ptos_level", Math.round(footballer.optInt("ptos_partido") * (float) ((level - 1) * bonus)));
        footballer.remove("fin_mejora");
    }

    /**
     * The footballer's matches, as the answer's "Players" block: when they were counted and the
     * counts, as a JSON text.
     */
    private static JSONObject matchesInfo(GameServer server, Map<String, String> post) throws JSONException {
        JSONObject matches = server.state().getJSONObject("partidos_jugadores");
        JSONObject counts = matches.getJSONObject("jugadores").optJSONObject(String.valueOf(post.get("id_jugador")));
        if (counts == null) {
            return GameServer.error("Players", "Unknown footballer");
        }
        return GameServer.ok().put("Players", new JSONObject().put("updatedAt", matches.getLong("updatedAt"))
                .put("matchesInfo", counts.toString()));
    }
}
