/*
 * Fills a list screen with the league's awards, one row per entry in the order the array holds
 * them: the place as an ordinal on the left, an empty middle and the prize's text on the right.
 */
package com.fennenex.core;

import android.os.Bundle;

import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONArray;

/**
 * The league's prizes: what each place in the standings pays at the end of the season.
 */
public class LigaPremios extends PantallaLista {

    @Override
    protected String getTitle() {
        return Lang.get("comun", "premios");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rows are added here rather than in onCreateView because addRow finds its container
        // through getView(), which only exists once the view has been created.
        JSONArray awards = LeaguesInfo.getInstance().getAwards();
        for (int i = 0; i < awards.length(); i++) {
            Data award = Data.getInstance(awards).getJSONObject(i);
            addRow(OrdinalNumbers.getInstance().format(award.getInt("posicion").toInt()), "", describe(award.getString("premio").toString()));
        }
    }

    /**
     * A prize written "giftType=amount" as the players read it, "5,000 Cash".
     */
    static String describe(String reward) {
        String[] data = reward.split("=");
        // Anything but exactly two parts, or a gift number for which getGiftType gives null,
        // yields an empty text; a part that isn't a number throws NumberFormatException, which
        // describe doesn't catch.
        GiftType type = data.length == 2 ? GiftType.getGiftType(Integer.parseInt(data[0])) : null;
        if (type == null) return "";
        // Coins take the escudos text and every other type takes the cash text.
        return Functions.formatNumber(Long.parseLong(data[1])) + " " + Lang.get("comun", type == GiftType.COINS ? "escudos" : "cash");
    }
}
