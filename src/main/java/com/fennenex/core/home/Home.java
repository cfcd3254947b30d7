package com.fennenex.core.home;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.fennenex.commons.Layer;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.R;
import com.fennenex.core.Retos;
import com.fennenex.core.dailybonus.DailyBonus;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.error.ErrorManager;
import com.fennenex.interfaces.IDailyBonus;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.lib.data.LayoutIds;

import org.json.JSONObject;

/**
 * The Home tab: the league, the prizes, the daily bonus, the challenges and the planets. When the
 * home data of the sign-in holds a daily bonus not yet received today, it is laid over the game
 * as the tab first opens, and claimed here.
 */
public class Home extends TabFragment implements IDailyBonus {

    @Override
    protected void addEntries() {
        addEntry(Lang.get("seccion", "retos"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.cambiarDeFragment(new Retos());
            }
        });
        addEntry(Lang.get("seccion", "planetas"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlanetInfo();
            }
        });
    }

    private void openPlanetInfo() {
        miInterfaz.cambiarDeFragment(new PlanetInfo());
    }

    /**
     * Opens planet info by itself when the player's planets say it is due, and lays the daily
     * bonus over the game when the home data holds one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Config.planetsManager.hasToShowPlanetInfo()) {
            openPlanetInfo();
        }
        JSONObject homeData = ((IMainActivityFragment) getActivity()).getHomeFirstData();
        if (homeData != null) {
            DailyBonus.loadDailyBonus(this, Data.getInstance(homeData).getJSONObject("daily").toJSONObject(), new Runnable() {
                @Override
                public void run() {
                    miInterfaz.removeLayerById(dailyLayerId());
                }
            });
        }
    }

    private static int dailyLayerId() {
        return LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_dailybonus);
    }

    @Override
    public View setupDailyView() {
        return Layer.inflar(getActivity(), R.layout.inc_dailybonus, miInterfaz.getParentViewContainer(), false);
    }

    @Override
    public void setLayer(View view) {
        miInterfaz.setLayer(view);
    }

    /**
     * The daily bonus fades in over the game.
     */
    @Override
    public void launchFirstSequence() {
        miInterfaz.getLayerById(dailyLayerId()).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
    }

    /**
     * Claims the day's reward; the answer's player, with the reward added, reaches the header.
     * A refusal is shown and ends the daily bonus too; without an answer it stays to be claimed
     * again.
     */
    @Override
    public void getReward(final Runnable onEnd) {
        ConnectToServerAsyncTask rewardAT = new ConnectToServerAsyncTask();
        rewardAT.execute(new Connect_Holder("DailyBonus/getReward", "", 2, rError, new Runnable() {
            @Override
            public void run() {
                if (ErrorManager.isError(receivedData)) {
                    processServerError(receivedData.optInt("status"), receivedData.optString("titulo"), receivedData.optString("mensaje"));
                }
                onEnd.run();
            }
        }));
    }
}
