// Stand-in for the game server's bank (banco.php): the player's savings, deposits and withdrawals
// within the bank's limits, and the commission that withdrawals carry.
package com.fennenex.gameserver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class BankEndpoints {
    private BankEndpoints() {
    }

    static void register(GameServer server) {
        server.register("banco.php#dame_datos", post -> data(server));
        server.register("banco.php#ingresar", post -> deposit(server, post));
        server.register("banco.php#retirar", post -> withdraw(server, post));
    }

    private static JSONObject bank(GameServer server) throws JSONException {
        return server.state().getJSONObject("banco");
    }

    /**
     * The savings and the limits, with the player's cash.
     */
    private static JSONObject data(GameServer server) throws JSONException {
        JSONObject data = new JSONObject(bank(server).toString()).put("cash", server.user().optInt("cash"));
        return GameServer.ok().put("datos", data);
    }

    /**
     * Moves the amount asked, or all the cash when none is asked, from the cash into the bank.
     */
    private static JSONObject deposit(GameServer server, Map<String, String> post) throws JSONException {
        JSONObject bank = bank(server);
        int cash = server.user().optInt("cash");
        int amount = post.containsKey("cantidad") ? Integer.parseInt(post.get("cantidad")) : cash;
        if (amount < bank.getInt("ingreso_minimo")) {
            return GameServer.error("Bank", "The least you can deposit is " + bank.getInt("ingreso_minimo"));
        }
        if (amount > bank.getInt("ingreso_maximo")) {
            return GameServer.error("Bank", "The most you can deposit at a time is " + bank.getInt("ingreso_maximo"));
        }
        if (amount > cash) {
            return GameServer.error("Bank", "You do not have that much cash");
        }
        server.addToUser("cash", -amount);
        bank.put("cantidad_guardada", bank.getInt("cantidad_guardada") + amount);
        return data(server);
    }

    /**
     * Takes the amount out of the bank; the player gets it less the configured commission.
     */
    private static JSONObject withdraw(GameServer server, Map<String, String> post) throws JSONException {
        JSONObject bank = bank(server);
        int amount = Integer.parseInt(post.get("cantidad"));
        if (amount < 0) {
            return GameServer.error("Bank", "You cannot withdraw a negative amount");
        }
        if (amount > bank.getInt("retirar_maximo")) {
            return GameServer.error("Bank", "The most you can withdraw at a time is " + bank.getInt("retirar_maximo"));
        }
        if (amount > bank.getInt("cantidad_guardada")) {
            return GameServer.error("Bank", "You do not have that much in the bank");
        }
        int commission = amount * server.state().getJSONObject("config").getInt("config_banco_porcentaje_comision") / 100;
        bank.put("cantidad_guardada", bank.getInt("cantidad_guardada") - amount);
        server.addToUser("cash", amount - commission);
        return data(server);
    }
}
