// Stand-in for the game server's jobs: the jobs the team can take on with the lineup changes each
// needs when some of its footballers are called up, saving the lineup, and doing a job: its
// footballers are called up until it ends (the variable job takes every free footballer for the
// stretch chosen), then they are free again and its rewards are paid.
package com.fennenex.gameserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JobsEndpoints {
    private static final int IDLE = 0;
    private static final int CALLED_UP = 1;
    private static final int IMPROVING = 2;
    private static final int VARIABLE = 3;
    /** The balance each kind of reward goes to; equipment (4) is only shown. */
    private static final String[] REWARD_BALANCE = {null, "escudos", "cash"};
    /** Seconds the variable job lasts at its longest stretch. */
    private static final int VARIABLE_SECONDS = 10 * 3600;

    private JobsEndpoints() {
    }

    static void register(GameServer server) {
        server.register("Jobs/doJob", post -> doJob(server, post));
        server.register("Lineup/save", post -> saveLineup(server, post));
        server.onAnswer(answer -> updateJobs(server));
    }

    private static List<JSONObject> roster(GameServer server) throws JSONException {
        JSONArray roster = server.user().getJSONArray("plantilla");
        List<JSONObject> footballers = new ArrayList<>();
        for (int i = 0; i < roster.length(); i++) {
            footballers.add(roster.getJSONObject(i));
        }
        return footballers;
    }

    private static JSONObject footballer(GameServer server, int id) throws JSONException {
        for (JSONObject footballer : roster(server)) {
            if (footballer.getInt("id") == id) return footballer;
        }
        return null;
    }

    private static JSONObject job(GameServer server, int type) throws JSONException {
        JSONArray jobs = server.state().getJSONArray("trabajos");
        for (int i = 0; i < jobs.length(); i++) {
            if (jobs.getJSONObject(i).getInt("tipo") == type) return jobs.getJSONObject(i);
        }
        return null;
    }

    private static boolean contains(JSONArray ids, int id) {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optInt(i) == id) return true;
        }
        return false;
    }

    /**
     * Starts a job when none is under way and all its footballers are free; the variable job takes
     * every free footballer, for a share of ten hours as the stretch is of the longest.
     */
    private static JSONObject doJob(GameServer server, Map<String, String> post) throws JSONException {
        updateJobs(server);
        JSONObject job = job(server, Integer.parseInt(post.get("tipo")));
        if (job == null || server.state().has("trabajo_en_curso")) {
            return GameServer.error("Jobs", "This job cannot be done now");
        }
        JSONArray players = new JSONArray();
        int seconds;
        int stretch = 0;
        if (job.getInt("tipo") == VARIABLE) {
            JSONArray stretches = job.getJSONArray("tramos");
            stretch = Integer.parseInt(post.getOrDefault("tramo", "0"));
            if (!contains(stretches, stretch)) {
                return GameServer.error("Jobs", "Choose one of the job's lengths");
            }
            seconds = (int) ((long) stretch * VARIABLE_SECONDS / stretches.getInt(stretches.length() - 1));
            for (JSONObject footballer : roster(server)) {
                if (footballer.optInt("convocado") == IDLE) players.put(footballer.getInt("id"));
            }
        } else {
            seconds = job.getInt("duracion");
            players = job.getJSONArray("jugadores");
            for (int i = 0; i < players.length(); i++) {
                JSONObject footballer = footballer(server, players.getInt(i));
                if (footballer == null || footballer.optInt("convocado") != IDLE) {
                    return GameServer.error("Jobs", (footballer == null ? "A footballer" : footballer.getString("apodo")) + " is not free for this job");
                }
            }
        }
        for (int i = 0; i < players.length(); i++) {
            footballer(server, players.getInt(i)).put("convocado", CALLED_UP);
        }
        server.state().put("trabajo_en_curso", new JSONObject().put("tipo", job.getInt("tipo")).put("jugadores", players)
                .put("tramo", stretch).put("fin", System.currentTimeMillis() + seconds * 1000L));
        return GameServer.ok();
    }

    /**
     * Calls up exactly the footballers listed, none of them improving.
     */
    private static JSONObject saveLineup(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray lineup = new JSONArray();
        for (String id : post.getOrDefault("jugadores", "").split(",")) {
            if (id.isEmpty()) continue;
            JSONObject footballer = footballer(server, Integer.parseInt(id));
            if (footballer == null || footballer.optInt("convocado") == IMPROVING) {
                return GameServer.error("Lineup", "This footballer cannot be called up");
            }
            lineup.put(footballer.getInt("id"));
        }
        for (JSONObject footballer : roster(server)) {
            if (footballer.optInt("convocado") != IMPROVING) {
                footballer.put("convocado", contains(lineup, footballer.getInt("id")) ? CALLED_UP : IDLE);
            }
        }
        return GameServer.ok();
    }

    /**
     * The player's jobs: the one under way with its time left, or, once it has ended and been
     * paid, every job with the changes its called-up footballers need.
     */
    private static void updateJobs(GameServer server) throws JSONException {
        JSONObject running = server.state().optJSONObject("trabajo_en_curso");
        long left = running == null ? 0 : running.getLong("fin") - System.currentTimeMillis();
        if (running != null && left <= 0) {
            end(server, running);
            running = null;
        }
        JSONArray jobs = server.state().getJSONArray("trabajos");
        JSONArray listed = new JSONArray();
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = new JSONObject(jobs.getJSONObject(i).toString());
            if (running == null) {
                listed.put(withChanges(server, job));
            } else if (running.getInt("tipo") == job.getInt("tipo")) {
                listed.put(job.put("jugadores", running.getJSONArray("jugadores")).put("tiempo_restante", (int) ((left + 999) / 1000)));
            }
        }
        server.user().put("trabajos", listed);
    }

    /**
     * Each of the job's called-up footballers to be replaced in the lineup by a free one the job
     * does not take.
     */
    private static JSONObject withChanges(GameServer server, JSONObject job) throws JSONException {
        JSONArray players = job.optJSONArray("jugadores");
        JSONArray toReplace = new JSONArray();
        JSONObject changes = new JSONObject();
        List<Integer> substitutes = new ArrayList<>();
        for (int i = 0; players != null && i < players.length(); i++) {
            JSONObject footballer = footballer(server, players.getInt(i));
            if (footballer == null || footballer.optInt("convocado") != CALLED_UP) continue;
            toReplace.put(footballer.getInt("id"));
            for (JSONObject substitute : roster(server)) {
                int id = substitute.getInt("id");
                if (substitute.optInt("convocado") == IDLE && !contains(players, id) && !substitutes.contains(id)) {
                    changes.put(String.valueOf(footballer.getInt("id")), id);
                    substitutes.add(id);
                    break;
                }
            }
        }
        return job.put("sustituir", toReplace).put("cambios", changes);
    }

    /**
     * The job's footballers are free again and its rewards paid: the variable job's stretch in
     * cash, another job's shields and cash rewards.
     */
    private static void end(GameServer server, JSONObject running) throws JSONException {
        JSONArray players = running.getJSONArray("jugadores");
        for (int i = 0; i < players.length(); i++) {
            JSONObject footballer = footballer(server, players.getInt(i));
            if (footballer != null && footballer.optInt("convocado") == CALLED_UP) footballer.put("convocado", IDLE);
        }
        if (running.getInt("tipo") == VARIABLE) {
            server.addToUser("cash", running.getInt("tramo"));
        } else {
            JSONArray bonus = job(server, running.getInt("tipo")).optJSONArray("bonus");
            for (int i = 0; bonus != null && i < bonus.length(); i++) {
                int type = bonus.getJSONObject(i).getInt("tipo");
                if (type < REWARD_BALANCE.length && REWARD_BALANCE[type] != null) {
                    server.addToUser(REWARD_BALANCE[type], bonus.getJSONObject(i).getInt("cantidad"));
                }
            }
        }
        server.state().remove("trabajo_en_curso");
    }
}
