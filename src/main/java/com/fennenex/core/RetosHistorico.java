package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.error.ErrorManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The challenges played, newest first, as the server keeps them; each opens its result.
 */
public class RetosHistorico extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.retos_historico, container, false);
        ((TextView) view.findViewById(R.id.cabecera_02_tv_seccion)).setText(Lang.get("retos", "btn_historico"));
        ((TextView) view.findViewById(R.id.retos_historico_tv_vacio)).setText(Lang.get("retos", "sin_retos"));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new ConnectToServerAsyncTask().execute(new Connect_Holder("Matches/getHistory", "", 2, rError, new Runnable() {
            @Override
            public void run() {
                if (getView() != null && !ErrorManager.isError(receivedData)) {
                    showMatches(Data.getInstance(receivedData).getJSONArray("Matches").toJSONArray());
                }
            }
        }));
    }

    private void showMatches(JSONArray matches) {
        LinearLayout rows = (LinearLayout) getView().findViewById(R.id.retos_historico_ll_filas);
        getView().findViewById(R.id.retos_historico_tv_vacio).setVisibility(matches.length() == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < matches.length(); i++) {
            final JSONObject match = matches.optJSONObject(i);
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_reto_historico, rows, false);
            ((TextView) row.findViewById(R.id.item_reto_historico_tv_local)).setText(Data.getInstance(match).getJSONObject("local").getString("nombre").toString());
            ((TextView) row.findViewById(R.id.item_reto_historico_tv_resultado)).setText(Data.getInstance(match).getJSONObject("local").getInt("goles").toInt()
                    + " - " + Data.getInstance(match).getJSONObject("visitante").getInt("goles").toInt());
            ((TextView) row.findViewById(R.id.item_reto_historico_tv_visitante)).setText(Data.getInstance(match).getJSONObject("visitante").getString("nombre").toString());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    miInterfaz.cambiarDeFragment(RetosResultado.newInstance(match));
                }
            });
            rows.addView(row);
        }
    }
}
