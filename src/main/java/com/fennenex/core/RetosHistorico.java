/*
 * Lists the player's match history as rows of home team name, score and visitor name, fetched from
 * the server once when the screen is created; tapping a row opens RetosResultado with that match's
 * JSON object.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.View;

import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The challenges played, newest first, as the server keeps them; each opens its result.
 */
public class RetosHistorico extends PantallaLista {

    @Override
    protected String getTitle() {
        return Lang.get("retos", "btn_historico");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new ConnectToServerAsyncTask().execute(new Connect_Holder("Matches/getHistory", "", 2, rError, new Runnable() {
            @Override
            public void run() {
                // The answer comes back asynchronously: a null view means the screen is already
                // gone and addRow would fail, and an error answer adds nothing, not even the empty
                // text.
                if (getView() != null && !ErrorManager.isError(receivedData)) {
                    showMatches(Data.getInstance(receivedData).getJSONArray("Matches").toJSONArray());
                }
            }
        }));
    }

    private void showMatches(JSONArray matches) {
        // With no matches the empty text shows and the loop below adds no rows.
        if (matches.length() == 0) showEmptyText(Lang.get("retos", "sin_retos"));
        for (int i = 0; i < matches.length(); i++) {
            // Final so the click listener can hand this same object to the result screen.
            final JSONObject match = matches.optJSONObject(i);
            Data local = Data.getInstance(match).getJSONObject("local"), visitor = Data.getInstance(match).getJSONObject("visitante");
            addRow(local.getString("nombre").toString(), local.getInt("goles").toInt() + " - " + visitor.getInt("goles").toInt(),
                    visitor.getString("nombre").toString()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    miInterfaz.cambiarDeFragment(RetosResultado.newInstance(match));
                }
            });
        }
    }
}
