/*
 * Presenter contract: bind a view, start with a navigator, receive cup taps, stop on teardown.
 */
package com.fennenex.view.megaprize.presenter;

import com.fennenex.core.home.presenter.HomeNavigator;

public interface MegaprizePresenter {

    void initialize(HomeNavigator navigator);

    void setView(MegaprizeView view);

    void onCupClick();

    void onDestroyView();
}
