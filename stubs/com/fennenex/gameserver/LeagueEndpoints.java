// Stand-in for the game server's league: the player's league (its rounds, paired round robin
// among the player and the seeded rivals, the results of the rounds played, the standings they
// make, the time left to the current round), the last season's result between seasons, the
// player's last league match, and collecting the last season's prize once. It also keeps the
// home promotion's seconds left, and the league prize it holds.
package com.fennenex.gameserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LeagueEndpoints {
    private static final int NOT_STARTED = 0;

    private LeagueEndpoints() {
    }

    static void register(GameServer server) throws JSONException {
        long now = System.currentTimeMillis();
        final long roundEnd = now + league(server).getLong("countdown") * 1000;
        final long promoEnd = now + promo(server).getJSONObject("bundle").getLong("time") * 1000;
        server.register("League/getInfo", post -> GameServer.ok().put("League", info(server, roundEnd)));
        server.register("League/getLastMatch", post -> lastMatch(server, "League"));
        server.register("league.php#last_match", post -> lastMatch(server, "datos"));
        server.register("League/collectReward", post -> collectReward(server));
        server.onAnswer(answer -> {
            JSONObject home = answer.optJSONObject("datos_home");
            JSONObject promo = home == null ? answer.optJSONObject("League") : home;
            if (promo != null && promo.has("promo")) timePromo(server, promo.getJSONObject("promo"), promoEnd);
        });
    }

    private static JSONObject league(GameServer server) throws JSONException {
        return server.state().getJSONObject("liga");
    }

    private static JSONObject promo(GameServer server) throws JSONException {
        return server.state().getJSONObject("datos_home").getJSONObject("promo");
    }

    private static int seconds(long end) {
        return (int) Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    /**
     * The promotion's seconds left, and the prize it holds while it holds the league's.
     */
    private static void timePromo(GameServer server, JSONObject promo, long end) throws JSONException {
        promo.getJSONObject("bundle").put("time", seconds(end));
        promo.remove("premio");
        if (promo.optInt("liga") == 1) promo.put("premio", league(server).getJSONObject("temporada_anterior").getString("premio"));
    }

    /**
     * The player first, then the seeded rivals, each as a match side shows them.
     */
    private static List<JSONObject> players(GameServer server) throws JSONException {
        List<JSONObject> players = new ArrayList<>();
        JSONObject user = server.user();
        players.add(new JSONObject().put("id", user.getInt("id")).put("nombre", user.getString("nombre")).put("id_franquicia", user.getInt("id_franquicia")));
        JSONArray rivals = league(server).getJSONArray("jugadores");
        for (int i = 0; i < rivals.length(); i++) players.add(rivals.getJSONObject(i));
        return players;
    }

    /**
     * The rounds by number, each pairing every player once (the circle method, home and away
     * swapped every other round); the rounds before the current one carry their results in
     * "puntos", and match 1 of each the day it is played.
     */
    private static JSONObject rounds(GameServer server) throws JSONException {
        List<JSONObject> players = players(server);
        JSONObject league = league(server);
        JSONArray results = league.getJSONArray("resultados");
        int n = players.size(), current = league.getInt("jornada_actual");
        JSONObject rounds = new JSONObject();
        for (int r = 0; r < n - 1; r++) {
            List<JSONObject> circle = new ArrayList<>(players.subList(1, n));
            for (int k = 0; k < r; k++) circle.add(0, circle.remove(circle.size() - 1));
            circle.add(0, players.get(0));
            JSONObject round = new JSONObject();
            for (int i = 0; i < n / 2; i++) {
                JSONArray score = r + 1 < current ? results.optJSONArray(r * (n / 2) + i) : null;
                JSONObject home = circle.get(r % 2 == 0 ? i : n - 1 - i), away = circle.get(r % 2 == 0 ? n - 1 - i : i);
                JSONObject match = new JSONObject()
                        .put("local", new JSONObject(home.toString()).put("puntos", score == null ? 0 : score.getInt(0)))
                        .put("visitante", new JSONObject(away.toString()).put("puntos", score == null ? 0 : score.getInt(1)));
                if (i == 0) match.put("fecha", LocalDate.now().plusDays(r + 1 - current).toString());
                round.put(String.valueOf(i + 1), match);
            }
            rounds.put(String.valueOf(r + 1), round);
        }
        return rounds;
    }

    /**
     * The players by points from the rounds played (3 a win, 1 a draw), then goal difference.
     */
    private static JSONArray standings(GameServer server, JSONObject rounds) throws JSONException {
        List<JSONObject> table = new ArrayList<>();
        for (JSONObject player : players(server)) table.add(new JSONObject(player.toString()).put("puntos", 0).put("diferencia", 0));
        for (int r = 1; r < league(server).getInt("jornada_actual"); r++) {
            JSONObject round = rounds.getJSONObject(String.valueOf(r));
            for (int i = 1; i <= round.length(); i++) {
                JSONObject home = round.getJSONObject("" + i).getJSONObject("local"), away = round.getJSONObject("" + i).getJSONObject("visitante");
                score(table, home, away);
                score(table, away, home);
            }
        }
        table.sort((a, b) -> a.optInt("puntos") != b.optInt("puntos") ? b.optInt("puntos") - a.optInt("puntos") : b.optInt("diferencia") - a.optInt("diferencia"));
        return new JSONArray(table);
    }

    private static void score(List<JSONObject> table, JSONObject side, JSONObject other) throws JSONException {
        for (JSONObject row : table) {
            if (row.getInt("id") != side.getInt("id")) continue;
            int diff = side.getInt("puntos") - other.getInt("puntos");
            row.put("puntos", row.getInt("puntos") + (diff > 0 ? 3 : diff == 0 ? 1 : 0)).put("diferencia", row.getInt("diferencia") + diff);
        }
    }

    /**
     * The league as the player sees it: rounds and standings only while they take part, and the
     * last season's result only between seasons.
     */
    private static JSONObject info(GameServer server, long roundEnd) throws JSONException {
        JSONObject league = league(server);
        boolean takingPart = league.getInt("participa") == 1;
        JSONObject rounds = takingPart ? rounds(server) : new JSONObject();
        JSONObject info = new JSONObject().put("participa", league.getInt("participa")).put("estado", league.getInt("estado"))
                .put("division", league.getInt("division")).put("jornada_actual", league.getInt("jornada_actual"))
                .put("countdown", seconds(roundEnd)).put("jornadas", rounds)
                .put("clasificacion", takingPart ? standings(server, rounds) : new JSONArray()).put("premios", league.getJSONArray("premios"));
        if (league.getInt("estado") == NOT_STARTED) info.put("temporada_anterior", league.getJSONObject("temporada_anterior"));
        return info;
    }

    /**
     * The player's match in the last round played, as a match result shows it.
     */
    private static JSONObject lastMatch(GameServer server, String key) throws JSONException {
        int round = league(server).getInt("jornada_actual") - 1;
        JSONObject played = rounds(server).optJSONObject(String.valueOf(round));
        int userId = server.user().getInt("id");
        for (int i = 1; played != null && i <= played.length(); i++) {
            JSONObject match = played.getJSONObject("" + i), home = match.getJSONObject("local"), away = match.getJSONObject("visitante");
            if (home.getInt("id") == userId || away.getInt("id") == userId) {
                home.put("goles", home.remove("puntos"));
                away.put("goles", away.remove("puntos"));
                return GameServer.ok().put(key, new JSONObject().put("local", home).put("visitante", away).put("recompensa", 0));
            }
        }
        return GameServer.error("League", "No league match played yet");
    }

    /**
     * Credits the last season's prize ("giftType=amount": 1 shields, 2 cash) once; the promotion
     * then no longer holds it.
     */
    private static JSONObject collectReward(GameServer server) throws JSONException {
        JSONObject lastSeason = league(server).getJSONObject("temporada_anterior");
        String[] prize = lastSeason.getString("premio").split("=");
        if (prize.length != 2 || promo(server).optInt("liga") != 1) {
            return GameServer.error("League", "There is no league prize to collect");
        }
        server.addToUser("1".equals(prize[0]) ? "escudos" : "cash", Integer.parseInt(prize[1]));
        lastSeason.put("premio", "");
        promo(server).put("liga", 0);
        JSONObject reward = new JSONObject().put("tipo", Integer.parseInt(prize[0])).put("cantidad", Integer.parseInt(prize[1]));
        return GameServer.ok().put("League", new JSONObject().put("premio", reward).put("promo", new JSONObject(promo(server).toString())));
    }
}
