// Stand-in for the game server's messages: the player's inbox, read and deleted here, with the
// unread count kept in the player's data, and the Facebook help requests shown among the
// messages, dealt with through facebook.php.
package com.fennenex.gameserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MessagesEndpoints {
    private MessagesEndpoints() {
    }

    static void register(GameServer server) {
        server.register("mensajes.php#dame_datos", post -> {
            JSONObject answer = inbox(server);
            answer.getJSONObject("datos").put("peticiones", server.state().getJSONArray("peticiones"));
            return answer;
        });
        server.register("mensajes.php#lee_mensaje", post -> {
            int index = find(server, post);
            if (index < 0) return GameServer.error("Messages", "This message does not exist");
            server.state().getJSONArray("mensajes").getJSONObject(index).put("leido", 1);
            return inbox(server);
        });
        server.register("mensajes.php#eliminar_mensaje", post -> {
            int index = find(server, post);
            if (index < 0) return GameServer.error("Messages", "This message does not exist");
            server.state().getJSONArray("mensajes").remove(index);
            return inbox(server);
        });
        server.register("mensajes.php#eliminar_mensajes", post -> {
            server.state().put("mensajes", new JSONArray());
            return inbox(server);
        });
        server.register("facebook.php#procesar_peticiones", post -> processRequests(server, post));
    }

    /**
     * The messages and how many are unread; the player's unread count follows them.
     */
    private static JSONObject inbox(GameServer server) throws JSONException {
        JSONArray messages = server.state().getJSONArray("mensajes");
        int unread = 0;
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).optInt("leido") != 1) unread++;
        }
        server.user().put("mensajes_no_leidos", unread);
        return GameServer.ok().put("datos", new JSONObject().put("mensajes", messages).put("num_mensajes_no_leidos", unread));
    }

    /**
     * Where the message the form names by id_mensaje and especial is; -1 when there is none.
     */
    private static int find(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray messages = server.state().getJSONArray("mensajes");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (String.valueOf(message.getInt("id")).equals(post.get("id_mensaje"))
                    && String.valueOf(message.getInt("especial")).equals(post.get("especial"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes away the help collected (recoger: request ids) and the friends' requests answered
     * (recoger_otros: the friend's user_id and the request's tipo); answers the requests left.
     */
    private static JSONObject processRequests(GameServer server, Map<String, String> post) throws JSONException {
        List<String> collected = Arrays.asList(post.getOrDefault("recoger", "").split(","));
        JSONArray answered = new JSONArray(post.getOrDefault("recoger_otros", "[]"));
        JSONArray requests = server.state().getJSONArray("peticiones");
        JSONArray left = new JSONArray();
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.getJSONObject(i);
            boolean done = request.getInt("tipo_peticion") == 1
                    ? answers(answered, request) : collected.contains(String.valueOf(request.getInt("id")));
            if (!done) left.put(request);
        }
        server.state().put("peticiones", left);
        return GameServer.ok().put("datos", new JSONObject().put("peticiones", left));
    }

    private static boolean answers(JSONArray answered, JSONObject request) throws JSONException {
        for (int i = 0; i < answered.length(); i++) {
            JSONObject answer = answered.getJSONObject(i);
            if (answer.getInt("user_id") == request.getInt("id_usuario_solicitante") && answer.getInt("tipo") == request.getInt("tipo")) {
                return true;
            }
        }
        return false;
    }
}
