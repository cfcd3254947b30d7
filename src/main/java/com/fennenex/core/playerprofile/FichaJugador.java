/*
 * Builds the profile view from the fragment's arguments: name, team, level, value and planet come
 * from the footballer, and the club shield comes through the image downloader. For the player's
 * own footballers, it then fetches the match and goal counts in the background. It fills them in
 * when the answer arrives, if the view still exists.
 */
package com.fennenex.core.playerprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.playerprofile.model.MatchesInfoParser;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.matchesinfo.MatchesInfo;
import com.fennenex.data.user.UserManager;
import com.fennenex.error.ErrorManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

/**
 * A footballer's profile: the footballer comes as the argument "JUGADOR_VALUE", with the shield
 * of the club it plays for ("extra_id_franquicia", the player's own when absent). The server
 * counts the matches of the player's own footballers only, so they are asked for those
 * ("extra_is_mine", true when absent).
 */
public class FichaJugador extends CommonFragment {
    public static final String JUGADOR_VALUE = "JUGADOR_VALUE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ficha_jugador, container, false);
        // The argument must hold a Footballer. If it is missing, this is null and the next line
        // fails.
        Footballer footballer = (Footballer) getArguments().getSerializable(JUGADOR_VALUE);
        ((TextView) view.findViewById(R.id.ficha_jugador_tv_nombre)).setText(footballer.getName() + " " + footballer.getLastName());
        ((TextView) view.findViewById(R.id.ficha_jugador_tv_equipo)).setText(footballer.obtainTeamName());
        ((TextView) view.findViewById(R.id.ficha_jugador_tv_nivel)).setText(Lang.get("comun", "nivel") + " " + footballer.getLevel());
        ((TextView) view.findViewById(R.id.ficha_jugador_tv_valor)).setText(Lang.get("comun", "valor") + " " + Functions.formatNumber(footballer.getPlayerValue()));
        ((TextView) view.findViewById(R.id.ficha_jugador_tv_planeta)).setText(Config.planetsManager.getPlanet(footballer.getPlanetId()).getName());
        // Java evaluates the default eagerly, so the user's franchise is read even when the key is
        // present.
        int franchiseId = getArguments().getInt("extra_id_franquicia", UserManager.getInstance().getUser().getFranchiseId());
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(Functions.getTeamImgName(franchiseId)),
                (ImageView) view.findViewById(R.id.ficha_jugador_iv_escudo));
        if (getArguments().getBoolean("extra_is_mine", true)) {
            loadMatchesInfo(footballer);
        }
        return view;
    }

    private void loadMatchesInfo(Footballer footballer) {
        // The footballer's id is the only form parameter sent.
        new ConnectToServerAsyncTask(true).execute(new Connect_Holder("Players/getMatchesInfo", "id_jugador=" + footballer.getId(), 2, null, new Runnable() {
            @Override
            public void run() {
                // The answer can arrive after the view is destroyed. Without this check
                // showMatchesInfo would fail on a null getView(), and answers that ErrorManager
                // marks as errors are skipped.
                if (getView() != null && !ErrorManager.isError(receivedData)) {
                    showMatchesInfo(new MatchesInfoParser(receivedData).obtainMatchesInfo());
                }
            }
        }));
    }

    /**
     * optInt yields 0 when "partidos" or "goles" is absent, so a partial answer shows zero instead
     * of failing. Each count replaces every "$$$" in its string.
     */
    private void showMatchesInfo(MatchesInfo matchesInfo) {
        ((TextView) getView().findViewById(R.id.ficha_jugador_tv_partidos)).setText(Lang.get("ficha", "partidos")
                .replace("$$$", "" + matchesInfo.getMatchesInfo().optInt("partidos")));
        ((TextView) getView().findViewById(R.id.ficha_jugador_tv_goles)).setText(Lang.get("ficha", "goles")
                .replace("$$$", "" + matchesInfo.getMatchesInfo().optInt("goles")));
    }
}
