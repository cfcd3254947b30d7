package com.fennenex.core.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.busevents.leagues.UpdateLeague;
import com.fennenex.commons.Layer;
import com.fennenex.connect.Connect_Holder;
import com.fennenex.core.Liga;
import com.fennenex.core.R;
import com.fennenex.core.Retos;
import com.fennenex.core.dailybonus.DailyBonus;
import com.fennenex.core.home.presenter.HomeNavigator;
import com.fennenex.core.league.leagueseasonresult.LeagueSeasonResult;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.core.planetinfo.PlanetInfo;
import com.fennenex.data.Config;
import com.fennenex.data.Data;
import com.fennenex.data.Lang;
import com.fennenex.data.Promo;
import com.fennenex.error.ErrorManager;
import com.fennenex.interfaces.IDailyBonus;
import com.fennenex.interfaces.IMainActivityFragment;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.model.promotions.factory.PromotionFactoryImpl;
import com.fennenex.view.leaguebanner.LeagueBanner;
import com.fennenex.view.leaguebanner.LeagueBannerNavigator;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.fennenex.view.megaprize.Megaprize;

import org.json.JSONObject;

/**
 * The Home tab: the league, the prizes, the daily bonus, the challenges and the planets. When the
 * home data of the sign-in holds a daily bonus not yet received today, it is laid over the game
 * as the tab first opens, and claimed here; its promotion is the one on offer.
 */
public class Home extends TabFragment implements IDailyBonus, HomeNavigator, LeagueBannerNavigator {
    private LeagueBanner leagueBanner;
    private Megaprize megaprize;

    /**
     * The league banner, which leads to the league, and the promotion's prize go above the
     * entries.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout home = (LinearLayout) inflater.inflate(R.layout.home_liga, container, false);
        // The tab's entries go below the layout's own views; height 0 with weight 1 gives them all
        // the space those leave.
        home.addView(super.onCreateView(inflater, home, savedInstanceState), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        leagueBanner = (LeagueBanner) home.findViewById(R.id.home_league_banner);
        megaprize = (Megaprize) home.findViewById(R.id.home_megaprize);
        return home;
    }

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
        addEntry(Lang.get("seccion", "misiones"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMissions();
            }
        }).setId(R.id.home_btn_misiones);
    }

    /**
     * Lays the missions' description over the game, until its OK closes it.
     */
    private void openMissions() {
        // Inflated without attaching; setLayer adds it over the game.
        final View missions = Layer.inflar(getActivity(), R.layout.inc_misiones_desc, miInterfaz.getParentViewContainer(), false);
        ((TextView) missions.findViewById(R.id.inc_misiones_desc_tv_desc)).setText(Lang.get("misiones", "desc"));
        TextView ok = (TextView) missions.findViewById(R.id.inc_misiones_desc_btn_ok);
        ok.setText(Lang.get("comun", "btn_aceptar"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed by its root view's id, the same view that setLayer was given.
                miInterfaz.removeLayerById(missions.getId());
            }
        });
        miInterfaz.setLayer(missions);
    }

    private void openPlanetInfo() {
        miInterfaz.cambiarDeFragment(new PlanetInfo());
    }

    /**
     * Opens planet info by itself when the player's planets say it is due, and lays the daily
     * bonus over the game when the home data holds one; shows the promotion's prize and loads the
     * league banner.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Planet info opens on its own before the daily bonus and the promotion are read.
        if (Config.planetsManager.hasToShowPlanetInfo()) {
            openPlanetInfo();
        }
        JSONObject homeData = ((IMainActivityFragment) getActivity()).getHomeFirstData();
        // Without home data, neither the daily bonus nor a new promotion is set; a promotion
        // stored earlier still shows its prize below.
        if (homeData != null) {
            DailyBonus.loadDailyBonus(this, Data.getInstance(homeData).getJSONObject("daily").toJSONObject(), new Runnable() {
                @Override
                public void run() {
                    // Runs when the daily bonus ends, and removes its layer by the same id used to
                    // animate it.
                    miInterfaz.removeLayerById(dailyLayerId());
                }
            });
            JSONObject promo = Data.getInstance(homeData).getJSONObject("promo").toJSONObject();
            // Stored before the check below, so the prize follows this promotion.
            Promo.getInstance().setPromo(promo);
            miInterfaz.setPromotion(new PromotionFactoryImpl().getPromotion(promo));
        }
        // An empty promotion object means there is no prize to show.
        if (Promo.getInstance().getPromo().length() != 0) {
            megaprize.show(this);
        }
        // The banner's navigator is this fragment, so a tap on it reaches launchLeague.
        leagueBanner.update(this);
        launchPendingTutorial();
    }

    /**
     * Home shown again opens the pending tutorial.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when shown again while still added; a hide, or a fragment no longer added, opens
        // nothing.
        if (!hidden && isAdded()) {
            launchPendingTutorial();
        }
    }

    @Override
    public void launchLeague() {
        miInterfaz.cambiarDeFragment(new Liga());
    }

    /**
     * The league just loaded may hold the last season's result, which shows once.
     */
    public void onEvent(UpdateLeague updateLeague) {
        // A league loaded while Home is hidden opens no result, and nothing here checks again when
        // Home shows.
        if (isVisible() && LeaguesInfo.getInstance().getLastSeasonInfo() != null) {
            miInterfaz.cambiarDeFragment(new LeagueSeasonResult());
        }
    }

    @Override
    public void onDestroyView() {
        // Banner and prize are released while the view they sit in still exists.
        leagueBanner.onDestroyView();
        megaprize.onDestroyView();
        super.onDestroyView();
    }

    private static int dailyLayerId() {
        // One id for adding, animating and removing the daily bonus layer; all three must agree.
        return LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_dailybonus);
    }

    @Override
    public View setupDailyView() {
        // Not attached here; setLayer adds it.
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
        // Finds the layer by the daily bonus id, so it must have been added through setLayer
        // first.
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
                // A refusal shows the server's title and message, and onEnd still runs, closing
                // the daily bonus just as on success.
                if (ErrorManager.isError(receivedData)) {
                    processServerError(receivedData.optInt("status"), receivedData.optString("titulo"), receivedData.optString("mensaje"));
                }
                onEnd.run();
            }
        }));
    }
}
