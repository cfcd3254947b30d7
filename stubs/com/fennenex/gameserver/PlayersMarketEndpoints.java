// Stand-in for the game's server, its sell market: the player's footballers on sale, and the
// finished sales whose price the player collects.
package com.fennenex.gameserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PlayersMarketEndpoints {
    private PlayersMarketEndpoints() {
    }

    static void register(GameServer server) {
        server.register("PlayersMarket/getSellData", post -> market(server));
        server.register("PlayersMarket/collectSell", post -> collectSell(server, post));
    }

    /**
     * The sales, as the answer's "PlayersMarket" block. A sale with no time left is finished.
     */
    private static JSONObject market(GameServer server) throws JSONException {
        return GameServer.ok().put("PlayersMarket", new JSONObject().put("ventas", server.state().getJSONArray("mercado_ventas")));
    }

    /**
     * A finished sale's price goes to the player's cash once; the sale leaves the market and the
     * count of finished sales follows.
     */
    private static JSONObject collectSell(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray sales = server.state().getJSONArray("mercado_ventas");
        int finished = 0;
        int collected = -1;
        for (int i = 0; i < sales.length(); i++) {
            JSONObject sale = sales.getJSONObject(i);
            if (sale.getInt("fin_subasta") > 0) continue;
            finished++;
            if (String.valueOf(sale.getInt("id")).equals(post.get("id"))) collected = i;
        }
        if (collected < 0) {
            return GameServer.error("Market", "This sale cannot be collected");
        }
        server.addToUser("cash", sales.getJSONObject(collected).getInt("precio"));
        sales.remove(collected);
        server.user().put("ventas_mercado_terminadas", finished - 1);
        return market(server);
    }
}
