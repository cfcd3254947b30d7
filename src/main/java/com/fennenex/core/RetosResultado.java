/*
 * Parses the match back from its string argument, fills in both teams and the score, titles the
 * screen by comparing the goals of the current user's side with the other side's, and shows the
 * reward as cash; Continue closes the screen. newInstance stores the object as JSON text because
 * the arguments Bundle carries it as a String.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A played match's result: both teams and the score, won, drawn or lost as the player sees it,
 * and the reward. The result comes as the JSON text of the argument "data": "local" and
 * "visitante" (id, nombre, id_franquicia, goles) and "recompensa".
 */
public class RetosResultado extends CommonFragment {

    public static RetosResultado newInstance(JSONObject result) {
        RetosResultado screen = new RetosResultado();
        Bundle arguments = new Bundle();
        arguments.putString("data", String.valueOf(result));
        screen.setArguments(arguments);
        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.retos_resultado, container, false);
        JSONObject result;
        try {
            result = new JSONObject(getArguments().getString("data"));
        } catch (JSONException e) {
            // Text that won't parse gives an empty object, which the check below turns into a bare
            // screen.
            result = new JSONObject();
        }
        JSONObject local = result.optJSONObject("local"), visitor = result.optJSONObject("visitante");
        // Without both teams the layout is returned unfilled: no names, score, title, reward or
        // Continue listener.
        if (local == null || visitor == null) return view;
        Views vw = new Views(view);
        showTeam(local, (TextView) vw.get(R.id.retos_resultado_tv_local), (ImageView) vw.get(R.id.retos_resultado_iv_local));
        showTeam(visitor, (TextView) vw.get(R.id.retos_resultado_tv_visitante), (ImageView) vw.get(R.id.retos_resultado_iv_visitante));
        ((TextView) vw.get(R.id.retos_resultado_tv_marcador)).setText(local.optInt("goles") + " - " + visitor.optInt("goles"));
        // A missing id reads 0, and when the user's id matches neither team the visitor counts as
        // the user's side. Example: local id 7 with 2 goals, visitor with 1 goal, user 7: own is 2
        // and other is 1, so the title is victoria; 1 against 1 gives empate.
        boolean userIsLocal = local.optInt("id") == UserManager.getInstance().getUser().getId();
        int own = (userIsLocal ? local : visitor).optInt("goles"), other = (userIsLocal ? visitor : local).optInt("goles");
        ((TextView) vw.get(R.id.cabecera_02_tv_seccion)).setText(Lang.get("retos", own > other ? "victoria" : own == other ? "empate" : "derrota"));
        ((TextView) vw.get(R.id.retos_resultado_tv_recompensa)).setText(Lang.get("comun", "recompensa") + ": "
                + Functions.formatNumber(result.optInt("recompensa")) + " " + Lang.get("comun", "cash"));
        TextView close = vw.get(R.id.retos_resultado_tv_continuar);
        close.setText(Lang.get("comun", "continuar"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.finishFragment();
            }
        });
        return view;
    }

    private static void showTeam(JSONObject team, TextView name, ImageView shield) {
        name.setText(team.optString("nombre"));
        // The shield URL is built from the franchise id, 0 when absent, through getTeamImgName and
        // the CDN config.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(team.optInt("id_franquicia"))), shield);
    }
}
