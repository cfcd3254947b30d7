// Stand-in for the game server's shops: the item lists, and buying with the player's coins or
// cash, the price coming off that balance.
package com.fennenex.gameserver;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ShopEndpoints {
    private ShopEndpoints() {
    }

    static void register(GameServer server) {
        server.register("Shop/getEnergies", post -> GameServer.ok().put("items", shop(server, "energy")));
        server.register("Shop/getBoosters", post -> GameServer.ok().put("items", shop(server, "equipment")));
        server.register("Shop/getStoreItems", post -> storeItems(server, post));
        server.register("Shop/buyItem", post -> buyItem(server, post));
    }

    /**
     * The items of a shop bought with coins or cash: "energy" or "equipment".
     */
    private static JSONArray shop(GameServer server, String type) throws JSONException {
        return server.state().getJSONObject("tienda").optJSONArray(type);
    }

    /**
     * The store products of the coins or the cash shop, from the configuration's products.
     */
    private static JSONObject storeItems(GameServer server, Map<String, String> post) throws JSONException {
        String kind = "coins".equals(post.get("tipo")) ? "escudos" : "cash";
        JSONArray products = server.state().getJSONObject("config").getJSONArray("products_pagos");
        JSONArray items = new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (product.getInt("tipo") == ("escudos".equals(kind) ? 1 : 2)) {
                items.put(new JSONObject().put("id", product.getInt("id")).put("product", product.getString("product"))
                        .put("nombre", ("escudos".equals(kind) ? "Coin pack " : "Cash pack ") + product.getInt("id"))
                        .put("cantidad", product.getInt(kind)).put("imagen", product.getString("product") + ".png"));
            }
        }
        return GameServer.ok().put("items", items);
    }

    /**
     * Charges the item's price in its currency (nothing in a tutorial) and gives what it holds:
     * energy, or team value for equipment.
     */
    private static JSONObject buyItem(GameServer server, Map<String, String> post) throws JSONException {
        JSONArray items = shop(server, String.valueOf(post.get("tipo")));
        JSONObject item = null;
        for (int i = 0; items != null && i < items.length(); i++) {
            if (String.valueOf(items.getJSONObject(i).getInt("id")).equals(post.get("id_item"))) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null) {
            return GameServer.error("Shop", "This item is not on sale");
        }
        String balance = item.getInt("tipo_moneda") == 2 ? "cash" : "escudos";
        int price = "1".equals(post.get("tutorial")) ? 0 : item.getInt("precio");
        if (server.user().optInt(balance) < price) {
            return GameServer.error("Shop", "Not enough " + balance + " for " + item.getString("nombre"));
        }
        server.addToUser(balance, -price);
        server.addToUser("energy".equals(post.get("tipo")) ? "energia" : "valor_equipo", item.getInt("cantidad"));
        return GameServer.ok().put("titulo", "Purchase").put("mensaje", "You bought " + item.getString("nombre"))
                .put("items", items);
    }
}
