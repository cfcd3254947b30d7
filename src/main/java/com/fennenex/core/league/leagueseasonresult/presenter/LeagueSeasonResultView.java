package com.fennenex.core.league.leagueseasonresult.presenter;

import com.fennenex.model.promotions.Promotion;
import com.fennenex.presenter.BaseView;

/**
 * The last league season's result: a title, a message, the prize and where the player competes
 * next, with the executive's picture. Receives ready-to-show values.
 */
public interface LeagueSeasonResultView extends BaseView {
    void loadViews();

    void closeFragment();

    void setTitleText(String text);

    void setTitleTextColor(int color);

    void setMessageText(String text);

    /**
     * Each optional part has its own show and hide, separate from the setter that fills it, so
     * filling a part does not decide whether it appears.
     */
    void showKeepMovingText();

    void hideKeepMovingText();

    void setKeepMovingText(String text);

    void setContinueButtonText(String text);

    void setRewardTitleText(String text);

    void showRewardLayer();

    void hideRewardLayer();

    void setCashCoinsTextDrawable(int drawableRes);

    void setCashCoinsText(String text);

    void showNextWeekText();

    void hideNextWeekText();

    void setNextWeekText(String text);

    /**
     * The executive's picture, loaded from the given URL.
     */
    void loadEmployeeImage(String url);

    void showOval();

    void hideOval();

    void setOvalColor(int color);

    /**
     * The promotion on offer, which may hold the league's prize.
     */
    Promotion getPromotion();
}
