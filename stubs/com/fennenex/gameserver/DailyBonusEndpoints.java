// Stand-in for the game server's daily bonus: the day's reward, listed in the home data, is
// claimed once.
package com.fennenex.gameserver;

import org.json.JSONException;
import org.json.JSONObject;

final class DailyBonusEndpoints {
    private DailyBonusEndpoints() {
    }

    static void register(GameServer server) {
        server.register("DailyBonus/getReward", post -> getReward(server));
    }

    /**
     * Gives the day's reward once: shields (tipo 1) or cash (tipo 2) go to the player, and the day
     * is marked as received.
     */
    private static JSONObject getReward(GameServer server) throws JSONException {
        JSONObject daily = server.state().getJSONObject("datos_home").optJSONObject("daily");
        JSONObject today = daily == null ? null : daily.getJSONArray("bonus").optJSONObject(daily.optInt("day_inRow"));
        if (today == null || daily.optInt("hasRecibidoHoy") == 1) {
            return GameServer.error("Daily bonus", "There is no daily bonus to receive today");
        }
        if (today.optInt("tipo") == 1) {
            server.addToUser("escudos", today.optInt("cantidad"));
        } else if (today.optInt("tipo") == 2) {
            server.addToUser("cash", today.optInt("cantidad"));
        }
        today.put("recogido", true);
        daily.put("hasRecibidoHoy", 1);
        return GameServer.ok();
    }
}
