// Stand-in for the game server's fans: the player's fans, the invitations received and sent (by
// fan code), and the prizes for the number of fans, each credited once.
package com.fennenex.gameserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FansEndpoints {
    private FansEndpoints() {
    }

    static void register(GameServer server) {
        // a sent invitation is confirmed through the player's "mensaje", in that answer only
        final JSONObject[] notice = {null};
        server.register("Fans/getData", post -> answer(server));
        server.register("Fans/acceptInvitation", post -> acceptInvitation(server, post));
        server.register("Fans/rejectInvitation", post -> rejectInvitation(server, post));
        server.register("Fans/sendInvitation", post -> sendInvitation(server, post, notice));
        server.register("Fans/claimPrize", post -> claimPrize(server, post));
        server.onAnswer(answer -> {
            if (notice[0] != null) {
                answer.put("usuario", new JSONObject(answer.getJSONObject("usuario").toString()).put("mensaje", notice[0]));
                notice[0] = null;
            }
        });
    }

    private static JSONObject fans(GameServer server) throws JSONException {
        return server.state().getJSONObject("socios");
    }

    /**
     * The players known to the server, by id, each as the fans lists show them.
     */
    private static JSONObject player(GameServer server, int id) throws JSONException {
        JSONArray players = fans(server).getJSONArray("jugadores");
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getInt("id") == id) return players.getJSONObject(i);
        }
        return null;
    }

    private static int indexOf(JSONArray ids, int id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == id) return i;
        }
        return -1;
    }

    private static JSONArray rows(GameServer server, JSONArray ids) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            rows.put(player(server, ids.getInt(i)));
        }
        return rows;
    }

    /**
     * The "Fans" block every fans answer carries, built from the state; the Facebook friends
     * among the fans only while the player is connected to Facebook.
     */
    private static JSONObject answer(GameServer server) throws JSONException {
        JSONObject fans = fans(server);
        JSONArray fanIds = fans.getJSONArray("socios");
        JSONArray friendIds = new JSONArray();
        JSONArray facebook = server.state().getJSONArray("amigos_facebook");
        for (int i = 0; server.user().optBoolean("facebook_conectado") && i < facebook.length(); i++) {
            if (indexOf(fanIds, facebook.getJSONObject(i).getInt("id")) >= 0) friendIds.put(facebook.getJSONObject(i).getInt("id"));
        }
        JSONArray sent = new JSONArray();
        JSONArray sentIds = fans.getJSONArray("enviadas");
        for (int i = 0; i < sentIds.length(); i++) {
            JSONObject invitation = sentIds.getJSONObject(i);
            sent.put(new JSONObject(player(server, invitation.getInt("id")).toString()).put("estado", invitation.getInt("estado")));
        }
        return GameServer.ok().put("Fans", new JSONObject()
                .put("socios", rows(server, fanIds))
                .put("socios_fb", rows(server, friendIds))
                .put("enviadas", sent)
                .put("recibidas", rows(server, fans.getJSONArray("recibidas")))
                .put("total_socios", fanIds.length())
                .put("premios", fans.getJSONArray("premios")));
    }

    /**
     * Takes a pending invitation out of the received ones; the badge counts those left.
     */
    private static boolean takeInvitation(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray received = fans(server).getJSONArray("recibidas");
        int index = indexOf(received, Integer.parseInt(String.valueOf(post.get("id_usuario"))));
        JSONObject sender = index < 0 ? null : player(server, received.getInt(index));
        if (sender == null || !sender.getString("server").equals(post.get("server"))) return false;
        received.remove(index);
        server.user().put("peticiones_socios", received.length());
        return true;
    }

    private static JSONObject acceptInvitation(GameServer server, Map<String, String> post) throws JSONException {
        if (!takeInvitation(server, post)) {
            return GameServer.error("Fans", "This invitation is no longer pending");
        }
        fans(server).getJSONArray("socios").put(Integer.parseInt(post.get("id_usuario")));
        return answer(server);
    }

    private static JSONObject rejectInvitation(GameServer server, Map<String, String> post) throws JSONException {
        if (!takeInvitation(server, post)) {
            return GameServer.error("Fans", "This invitation is no longer pending");
        }
        return answer(server);
    }

    /**
     * Invites the player whose fan code is given, once; an unknown (or empty) code is refused.
     */
    private static JSONObject sendInvitation(GameServer server, Map<String, String> post, JSONObject[] notice) throws JSONException {
        String code = String.valueOf(post.get("codigo_amigo")).trim();
        JSONArray players = fans(server).getJSONArray("jugadores");
        JSONObject invited = null;
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getString("codigo_socio").equalsIgnoreCase(code)) invited = players.getJSONObject(i);
        }
        if (invited == null) {
            return GameServer.error("Fans", code.isEmpty() ? "Write your friend's fan code" : "No team has the fan code " + code);
        }
        JSONArray sent = fans(server).getJSONArray("enviadas");
        for (int i = 0; i < sent.length(); i++) {
            if (sent.getJSONObject(i).getInt("id") == invited.getInt("id")) {
                return GameServer.error("Fans", "You already invited " + invited.getString("nombre"));
            }
        }
        sent.put(new JSONObject().put("id", invited.getInt("id")).put("estado", 0));
        notice[0] = new JSONObject().put("titulo", "Fans").put("mensaje", "Invitation sent to " + invited.getString("nombre"));
        return answer(server);
    }

    /**
     * Credits the prize for the given number of fans once the player has that many fans: shields
     * or cash (an item prize is only marked collected).
     */
    private static JSONObject claimPrize(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray prizes = fans(server).getJSONArray("premios");
        JSONObject prize = null;
        for (int i = 0; i < prizes.length(); i++) {
            if (String.valueOf(prizes.getJSONObject(i).getInt("socios")).equals(post.get("cantidad_socios"))) prize = prizes.getJSONObject(i);
        }
        if (prize == null || prize.getInt("recogido") == 1) {
            return GameServer.error("Fans", "This prize cannot be collected");
        }
        if (fans(server).getJSONArray("socios").length() < prize.getInt("socios")) {
            return GameServer.error("Fans", "You need " + prize.getInt("socios") + " fans for this prize");
        }
        JSONObject reward = prize.getJSONObject("recompensa");
        String balance = reward.getInt("tipo") == 1 ? "escudos" : reward.getInt("tipo") == 2 ? "cash" : null;
        if (balance != null) server.addToUser(balance, reward.getInt("cantidad"));
        prize.put("recogido", 1);
        return answer(server);
    }
}
