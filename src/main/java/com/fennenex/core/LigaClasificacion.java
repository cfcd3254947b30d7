/*
 * Builds the league standings from the ranking LeaguesInfo already holds. It adds one row per
 * entry in array order, with places counted from 1.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.widget.TextView;

import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;

import org.json.JSONArray;

/**
 * The league's standings: each player's place, name and points, the player's own in their colour.
 */
public class LigaClasificacion extends PantallaLista {

    @Override
    protected String getTitle() {
        return Lang.get("torneos", "clasificacion");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        JSONArray ranking = LeaguesInfo.getInstance().getRanking();
        // The place is the array position plus one, so the ranking must arrive sorted. For
        // example, index 0 shows as "1. name".
        for (int i = 0; i < ranking.length(); i++) {
            Data player = Data.getInstance(ranking).getJSONObject(i);
            TextView name = (TextView) addRow((i + 1) + ". " + player.getString("nombre").toString(), "",
                    player.getInt("puntos").toInt() + " " + Lang.get("liga", "puntos")).findViewById(R.id.item_fila_tv_izq);
            // The row whose id matches the logged-in user's gets the personalized colour on its
            // left text.
            if (player.getInt("id").toInt() == UserManager.getInstance().getUser().getId()) {
                name.setTextColor(Functions.getPersonalizedColor(getActivity()));
            }
        }
    }
}
