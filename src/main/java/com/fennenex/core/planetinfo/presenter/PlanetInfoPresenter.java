/*
 * Contract for the planet info screen's presenter, adding a close-button handler.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.presenter.BasePresenter;

public interface PlanetInfoPresenter extends BasePresenter{
    void onCloseButtonClick();
}
