// Stand-in for the game server's challenges: the rivals of each group, playing one (it costs the
// configured energy; the score is drawn at random, weighted by the two teams' values; a win pays
// the rival's reward, a draw half of it), the challenges played, and another player's team.
package com.fennenex.gameserver;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChallengesEndpoints {
    /** The chances of a goal in a match, and how likely each one ends in a goal. */
    private static final int CHANCES = 6;
    private static final double GOAL = 0.5;

    private static final Random RANDOM = new Random();

    private ChallengesEndpoints() {
    }

    static void register(GameServer server) {
        server.register("Matches/getRivals", post -> rivals(server, post));
        server.register("Matches/play", post -> play(server, post));
        server.register("Matches/getHistory", post -> GameServer.ok().put("Matches", challenges(server).getJSONArray("historico")));
        server.register("Teams/getTeam", post -> team(server, post));
    }

    private static JSONObject challenges(GameServer server) throws JSONException {
        return server.state().getJSONObject("retos");
    }

    private static JSONObject rivals(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray group = challenges(server).getJSONObject("grupos").optJSONArray(String.valueOf(post.get("id_franquicia")));
        if (group == null) {
            return GameServer.error("Challenges", "Unknown group " + post.get("id_franquicia"));
        }
        return GameServer.ok().put("Matches", group);
    }

    /**
     * A rival of any group, or another player the server knows (a fan), by id; null when unknown.
     */
    private static JSONObject player(GameServer server, String id) throws JSONException {
        JSONObject groups = challenges(server).getJSONObject("grupos");
        JSONArray players = new JSONArray(server.state().getJSONObject("socios").getJSONArray("jugadores").toString());
        for (Iterator<String> keys = groups.keys(); keys.hasNext(); ) {
            JSONArray group = groups.getJSONArray(keys.next());
            for (int i = 0; i < group.length(); i++) players.put(group.get(i));
        }
        for (int i = 0; i < players.length(); i++) {
            if (String.valueOf(players.getJSONObject(i).getInt("id")).equals(id)) return players.getJSONObject(i);
        }
        return null;
    }

    private static JSONObject team(GameServer server, Map<String, String> post) throws JSONException {
        JSONObject player = player(server, post.get("id_usuario"));
        return player == null ? GameServer.error("Team", "Unknown player") : GameServer.ok().put("Team", player);
    }

    private static JSONObject side(JSONObject player, int goals) throws JSONException {
        return new JSONObject().put("id", player.getInt("id")).put("nombre", player.getString("nombre"))
                .put("id_franquicia", player.getInt("id_franquicia")).put("goles", goals);
    }

    private static JSONObject play(GameServer server, Map<String, String> post) throws JSONException {
        int cost = server.state().getJSONObject("config").getInt("config_reto_coste_energia");
        JSONObject user = server.user();
        if (user.getInt("energia") < cost) {
            return GameServer.error("Energy", "Not enough energy: a challenge costs " + cost + ".");
        }
        JSONObject rival = player(server, post.get("id_rival"));
        if (rival == null || !rival.has("presupuesto")) {
            return GameServer.error("Challenges", "Unknown rival");
        }
        double share = user.getDouble("valor_equipo") / (user.getDouble("valor_equipo") + rival.getDouble("team_value"));
        int own = 0, other = 0;
        for (int i = 0; i < CHANCES; i++) {
            if (RANDOM.nextDouble() < GOAL) {
                if (RANDOM.nextDouble() < share) own++; else other++;
            }
        }
        int reward = own > other ? rival.getInt("presupuesto") : own == other ? rival.getInt("presupuesto") / 2 : 0;
        server.addToUser("energia", -cost);
        server.addToUser("cash", reward);
        JSONObject result = new JSONObject().put("local", side(user, own)).put("visitante", side(rival, other)).put("recompensa", reward);
        JSONArray history = challenges(server).getJSONArray("historico");
        for (int i = history.length(); i > 0; i--) history.put(i, history.get(i - 1));
        history.put(0, result);
        return GameServer.ok().put("Matches", result);
    }
}
