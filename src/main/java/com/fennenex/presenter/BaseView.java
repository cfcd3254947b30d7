/*
 * View contract that presenters call for the loading indicator, connection and server error
 * dialogs, level-up and purchase dialogs, and newspaper navigation. If getCustomContext returns
 * null, BasePresenterImpl skips its AppsFlyer event.
 */
package com.fennenex.presenter;

import android.content.Context;

import com.fennenex.core.shop.model.BuyMessage;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.model.ftblink.FTBLink;

public interface BaseView {
    void showLoading();
    void hideLoading();

    void showNoConnectionDialog(String errorMessage);

    void processServerError(int status, String title, String message);

    Context getCustomContext();

    boolean isViewVisible();

    void showLevelUp();

    void launchPlanetLevelUp();
    void launchFootballerPlanetUp(Footballer footballer);

    void showBuyMessageDialog(BuyMessage buyMessage);

    int getPersonalizedColor();

    void launchNewspaperSection(FTBLink ftbLink);
}
