/*
 * Shows another player's team. onCreateView loads the team's shield from the CDN using the
 * "id_franquicia" argument. onActivityCreated then asks "Teams/getTeam" about the "id" player on
 * "server". The success runnable either reports the server's error or fills the texts through
 * showTeam. Tapping the best footballer's line opens FichaJugador for that footballer, marked as
 * not the user's own.
 */
package com.fennenex.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Another player's team: its shield (argument "id_franquicia"), and, as the server tells of the
 * player "id" on "server", its names, level, value and best footballer, whose profile opens.
 */
public class FichaEquipo extends CommonFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ficha_equipo, container, false);
        // The image URL is built from the franchise id alone, so the shield can appear before the
        // server answers.
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(getArguments().getInt("id_franquicia"))),
                (ImageView) view.findViewById(R.id.ficha_equipo_iv_escudo));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The server argument is placed in the body as given, with no URL encoding.
        String post = "id_usuario=" + getArguments().getInt("id") + "&server=" + getArguments().getString("server");
        // Because rError is supplied, the master task runs the second runnable only when a JSON
        // answer arrived. That runnable reads receivedData, the answer the task keeps for this
        // fragment.
        new ConnectToServerAsyncTask().execute(new Connect_Holder("Teams/getTeam", post, 2, rError, new Runnable() {
            @Override
            public void run() {
                // The answer may arrive after the fragment's view is gone. Without this check, the
                // view lookups below would work on a null view.
                if (getView() == null) return;
                // On a status error, only processServerError runs, with the answer's status, title
                // and message, and no text is filled.
                if (ErrorManager.isError(receivedData)) {
                    processServerError(receivedData.optInt("status"), receivedData.optString("titulo"), receivedData.optString("mensaje"));
                } else {
                    // The team's fields sit under the answer's "Team" key.
                    showTeam(Data.getInstance(receivedData).getJSONObject("Team").toJSONObject());
                }
            }
        }));
    }

    private void showTeam(JSONObject team) {
        text(R.id.cabecera_02_tv_seccion, team.optString("nombre_equipo"));
        text(R.id.ficha_equipo_tv_nombre, team.optString("nombre"));
        text(R.id.ficha_equipo_tv_nivel, Lang.get("comun", "nivel") + " " + team.optInt("nivel"));
        text(R.id.ficha_equipo_tv_valor, Lang.get("comun", "valor") + " " + Functions.formatNumber(team.optInt("team_value")));
        // The best footballer comes under the team's "player" key. It is turned into a Footballer
        // so it can travel to the profile inside a Bundle.
        final Footballer footballer = new Gson().fromJson(Data.getInstance(team).getJSONObject("player").toJSONObject().toString(), Footballer.class);
        TextView best = (TextView) getView().findViewById(R.id.ficha_equipo_tv_jugador);
        best.setText(Lang.get("comun", "player_on_fire") + ": " + footballer.getName());
        best.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FichaJugador fichaJugador = new FichaJugador();
                Bundle b = new Bundle();
                // The profile receives the footballer as a Serializable, the ownership flag set to
                // false, and the same franchise id used for the shield.
                b.putSerializable(FichaJugador.JUGADOR_VALUE, footballer);
                b.putBoolean("extra_is_mine", false);
                b.putInt("extra_id_franquicia", getArguments().getInt("id_franquicia"));
                fichaJugador.setArguments(b);
                miInterfaz.cambiarDeFragment(fichaJugador);
            }
        });
    }

    /**
     * Relies on the view still existing, which the success runnable checks before calling
     * showTeam.
     */
    private void text(int id, String text) {
        ((TextView) getView().findViewById(id)).setText(text);
    }
}
