// Stand-in for the game server's planets: what the next planet asks of the player, with the
// player's progress, and the move to it in the answer that finds every requirement met.
package com.fennenex.gameserver;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlanetEndpoints {
    private PlanetEndpoints() {
    }

    static void register(GameServer server) {
        server.register("Planets/getRequirements", post -> GameServer.ok().put("requirements", requirements(server, nextPlanet(server))));
        server.onAnswer(answer -> levelUp(server, answer));
    }

    /**
     * The planet after the player's, by id; null on the last one.
     */
    private static JSONObject nextPlanet(GameServer server) throws JSONException {
        JSONObject planets = server.state().getJSONObject("config").getJSONObject("config_planets");
        int current = server.user().optInt("id_planet");
        JSONObject next = null;
        for (Iterator<String> keys = planets.keys(); keys.hasNext(); ) {
            JSONObject planet = planets.getJSONObject(keys.next());
            if (planet.getInt("id") > current && (next == null || planet.getInt("id") < next.getInt("id"))) {
                next = planet;
            }
        }
        return next;
    }

    /**
     * Each requirement the planet names, as the server's table describes it, with the player's
     * value of the field it counts.
     */
    private static JSONArray requirements(GameServer server, JSONObject planet) throws JSONException {
        JSONArray list = new JSONArray();
        if (planet == null) return list;
        JSONObject table = server.state().getJSONObject("planet_requirements");
        JSONArray names = planet.getJSONArray("requeriments");
        for (int i = 0; i < names.length(); i++) {
            JSONObject requirement = table.getJSONObject(names.getString(i));
            int progress = server.user().optInt(requirement.getString("field"));
            int total = requirement.getInt("total");
            list.put(new JSONObject().put("title", requirement.getString("title"))
                    .put("progress", progress).put("total", total).put("completed", progress >= total));
        }
        return list;
    }

    /**
     * A player who meets every requirement of the next planet moves to it; the answer's player
     * names the planet reached.
     */
    private static void levelUp(GameServer server, JSONObject answer) throws JSONException {
        JSONObject next = nextPlanet(server);
        if (next == null) return;
        JSONArray requirements = requirements(server, next);
        for (int i = 0; i < requirements.length(); i++) {
            if (!requirements.getJSONObject(i).getBoolean("completed")) return;
        }
        server.user().put("id_planet", next.getInt("id"));
        answer.put("usuario", new JSONObject(server.user().toString()).put("planet_level_up", next.getInt("id")));
    }
}
