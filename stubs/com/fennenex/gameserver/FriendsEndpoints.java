// Stand-in for the game server's Facebook friends: who plays among the player's friends, and the
// help requests sent to them.
package com.fennenex.gameserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendsEndpoints {
    private FriendsEndpoints() {
    }

    static void register(GameServer server) {
        server.register("Friends/getFriendsInfo", post -> getFriendsInfo(server, post));
        server.register("Friends/sendRequest", post -> sendRequest(server, post));
    }

    /**
     * The players behind the given Facebook ids; ids of friends who don't play are left out.
     */
    private static JSONObject getFriendsInfo(GameServer server, Map<String, String> post) throws JSONException {
        List<String> ids = Arrays.asList(String.valueOf(post.get("ids_facebook")).split(","));
        JSONArray friends = server.state().getJSONArray("amigos_facebook");
        JSONArray found = new JSONArray();
        for (int i = 0; i < friends.length(); i++) {
            if (ids.contains(friends.getJSONObject(i).getString("id_facebook"))) {
                found.put(friends.getJSONObject(i));
            }
        }
        return GameServer.ok().put("amigos", found);
    }

    /**
     * Records a request sent through Facebook, once per request id.
     */
    private static JSONObject sendRequest(GameServer server, Map<String, String> post) throws JSONException {
        JSONObject sent = server.state().getJSONObject("peticiones_enviadas");
        String requestId = post.get("id_peticion");
        if (requestId == null || sent.has(requestId)) {
            return GameServer.error("Request", "This request is not valid");
        }
        sent.put(requestId, new JSONObject().put("tipo", post.get("tipo")).put("valor", post.get("valor"))
                .put("ids", post.get("ids")));
        return GameServer.ok();
    }
}
