/*
 * Shows the result of the last league season once per season and lets the player collect its
 * reward. initialize loads league info if it is not cached. onLeagueInfoRefreshed then derives the
 * outcome flags, renders resources and texts, and records the season as seen in shared
 * preferences. The continue button either collects the reward or closes.
 */
package com.fennenex.core.league.leagueseasonresult.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fennenex.controllers.employees.FMEmployeeManager;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.Planet;
import com.fennenex.model.promotions.NormalPromotion;
import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.OrdinalNumbers;
import com.fennenex.view.gifts.model.GiftType;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfo;
import com.fennenex.view.leaguebanner.interactor.UpdateLeagueInfoImpl;
import com.fennenex.view.leaguebanner.model.LastSeasonInfo;
import com.fennenex.view.leaguebanner.model.LeaguesInfo;
import com.fennenex.view.rewardcollector.interactor.CollectReward;
import com.fennenex.view.rewardcollector.interactor.CollectRewardImpl;

import java.text.NumberFormat;

import org.json.JSONObject;

public class LeagueSeasonResultPresenterImpl extends BasePresenterImpl implements LeagueSeasonResultPresenter, UpdateLeagueInfo.UpdateLeagueInfoCallback, CollectReward.Callback {
    private static final String PARAM_LEAGUE_SEASON_RESULT = "param_league_season_result";
    private LeagueSeasonResultView view;
    private UpdateLeagueInfo updateLeagueInfo = new UpdateLeagueInfoImpl();
    private CollectReward collectReward = new CollectRewardImpl();
    private LastSeasonInfo lastSeasonInfo;
    private boolean hasWon;
    private boolean hasLeaguePromotionInDesktop;
    private boolean hasReward;
    private boolean hasNewPlanet;

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (LeagueSeasonResultView) view;
    }

    @Override
    public void initialize() {
        if (!LeaguesInfo.getInstance().hasLeagueInfo()) {
            view.showLoading();
            // Loading stays visible until onLeagueInfoRefreshed or onRefreshError hides it.
            updateLeagueInfo.execute(this);
        }else {
            // The argument is ignored; onLeagueInfoRefreshed reads the cached LeaguesInfo
            // singleton.
            onLeagueInfoRefreshed(new JSONObject());
        }
    }

    private boolean hasToShowLeagueSeasonResult() {
        boolean hasToShowLeagueSeasonResult = false;
        if(lastSeasonInfo != null) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
            // "-1" is the default when no season has been seen yet, so a first run always shows
            // the result.
            String lastSeenSeasonId = prefs.getString(PARAM_LEAGUE_SEASON_RESULT, "-1");
            hasToShowLeagueSeasonResult = !lastSeasonInfo.getSeasonId().equals(lastSeenSeasonId);
        }
        return hasToShowLeagueSeasonResult;
    }

    private void loadTexts() {
        Planet planet = Config.planetsManager.getPlanet(lastSeasonInfo.getPlanetId());

        // hasWon must already be set by loadLeagueInfo before this runs.
        String title = !hasWon ? Lang.get("alertas", "ups") : Lang.get("comun", "enhorabuena");
        if(hasWon){
            view.showKeepMovingText();
        }else{
            view.hideKeepMovingText();
        }

        view.setTitleText(title);

        String position = OrdinalNumbers.getInstance().format(lastSeasonInfo.getPosition());
        String division = OrdinalNumbers.getInstance().format(lastSeasonInfo.getDivision());

        String message = Functions.replaceText(Lang.get("liga", "txt_has_quedado"), position, division, planet.getName());
        view.setMessageText(message);
        view.setKeepMovingText(Lang.get("comun", "keep_moving"));

        // Collecting is offered only when there is a reward and the promotion is a league one;
        // otherwise the button just continues.
        String continueButtonText = (hasReward && hasLeaguePromotionInDesktop) ? Lang.get("liga", "recoger_premio_liga") : Lang.get("comun", "continuar");

        if(hasReward) {
            try {
                // A malformed reward string only leaves the reward amount unset; the rest of the
                // texts still load.
                loadRewardText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        view.setContinueButtonText(continueButtonText);
        view.setRewardTitleText(Lang.get("liga", "premio_conseguido_semana"));

        // Any positive next division shows the next-week text, even when it is no improvement.
        boolean hasToShowLayer = hasNewPlanet || (lastSeasonInfo.getNextDivision() > 0);
        if(hasToShowLayer){
            view.showNextWeekText();
            String text = "";
            // A new planet takes precedence: its name fills $$$, otherwise the next division's
            // ordinal does.
            if(hasNewPlanet){
                Planet nextPlanet = Config.planetsManager.getPlanet(lastSeasonInfo.getNextPlanet());
                text = Lang.get("liga", "semana_siguiente_competiras").replace("$$$", nextPlanet.getName());
            }else{
                String nextDivision = OrdinalNumbers.getInstance().format(lastSeasonInfo.getNextDivision());
                text = Lang.get("liga", "semana_siguiente_competiras").replace("$$$", nextDivision);
            }
            view.setNextWeekText(text);
        }else{
            view.hideNextWeekText();
        }
    }

    private void loadRewardText() throws Exception {
        // Reward is encoded as "<giftType>=<amount>"
        String[] data = lastSeasonInfo.getReward().split("=");
        // For example, a reward of "X=1500" yields amount 1500, shown through NumberFormat with
        // the default locale's grouping. A string with no "=" throws on data[1], and that is
        // caught by loadTexts.
        GiftType giftType = GiftType.getGiftType(Integer.parseInt(data[0]));

        // Gift types other than COINS and CASH set no reward text.
        switch (giftType) {
            case COINS:
                int coins = Integer.parseInt(data[1]);
                view.setCashCoinsTextDrawable(R.drawable.icon_coins_header);
                view.setCashCoinsText(String.format("%s %s", NumberFormat.getInstance().format(coins), Lang.get("comun", "escudos")));

                break;
            case CASH:
                int cash = Integer.parseInt(data[1]);
                view.setCashCoinsTextDrawable(R.drawable.icon_cash_header);
                view.setCashCoinsText(String.format("%s %s", NumberFormat.getInstance().format(cash), Lang.get("comun", "cash")));
                break;
        }
    }

    @Override
    public void onCloseButtonClick() {
        view.closeFragment();
    }

    @Override
    public void onContinueButtonClick() {
        // These flags match the continue label chosen in loadTexts, so the button does what it
        // says.
        if(hasReward && hasLeaguePromotionInDesktop){
            view.showLoading();
            collectReward.execute(this);
        }else{
            view.closeFragment();
        }
    }

    @Override
    public void onLeagueInfoRefreshed(JSONObject jLeaguesInfo) {
        view.hideLoading();

        if(LeaguesInfo.getInstance().hasLeagueInfo() && LeaguesInfo.getInstance().getLastSeasonInfo() != null) {
            // This must run first, since it sets lastSeasonInfo, which the season check and
            // rendering read.
            loadLeagueInfo();

            if (!hasToShowLeagueSeasonResult()) {
                view.closeFragment();
            } else {
                // Views are loaded before resources and texts are applied to them.
                view.loadViews();
                loadResources();
                loadTexts();
                // The season is stored only after rendering, so the result appears once per season
                // id.
                markAsSeen(lastSeasonInfo.getSeasonId());
            }
        }else{
            view.closeFragment();
        }
    }

    private void markAsSeen(String seasonId) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getCustomContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PARAM_LEAGUE_SEASON_RESULT, seasonId).apply();
    }

    private void loadResources() {
        int color = Functions.getPersonalizedColor(view.getCustomContext());
        view.setTitleTextColor(color);
        // The executive image pose depends on whether the season was won.
        int poseId = hasWon ? 2 : 4;
        String url = FMEmployeeManager.getInstance().getExecutive().getImageUrlForPose(poseId);
        view.loadEmployeeImage(url);

        if(hasReward){
            view.showOval();
            view.showRewardLayer();
        }else{
            view.hideOval();
            view.hideRewardLayer();
        }

        // The color is applied even when the oval is hidden.
        view.setOvalColor(color);
    }

    private void loadLeagueInfo() {
        Promotion promotion = view.getPromotion();
        // Only NormalPromotion can set the league flag. Other promotion types leave it at its
        // previous value, which starts as false.
        if(promotion instanceof NormalPromotion) {
            NormalPromotion normal = (NormalPromotion) promotion;
            hasLeaguePromotionInDesktop = normal.isLeague();
        }

        lastSeasonInfo = LeaguesInfo.getInstance().getLastSeasonInfo();

        // For example, with nextPlanet 2 a new planet is reported, and with division 3 and
        // nextDivision 2 the division is better. A nextDivision of 0 is never treated as better.
        hasNewPlanet = lastSeasonInfo.getNextPlanet() > 1;
        boolean hasBetterDivision = lastSeasonInfo.getNextDivision() > 0 && lastSeasonInfo.getNextDivision() < lastSeasonInfo.getDivision();
        hasReward = !TextUtils.isEmpty(lastSeasonInfo.getReward());

        // Any reward, planet move or better division counts as a win.
        hasWon = hasReward || hasNewPlanet || hasBetterDivision;
    }

    @Override
    public void onRefreshError() {
        view.hideLoading();
        // On a refresh error the screen closes without showing any result.
        view.closeFragment();
    }

    @Override
    public void onCollectRewardSuccess(JSONObject prize) {
        // The reward is cleared on lastSeasonInfo so later checks on it report no reward.
        lastSeasonInfo.setReward(null);
        view.hideLoading();
        view.closeFragment();
    }

    @Override
    public Context getCustomContext() {
        return view.getCustomContext();
    }

}
