/*
 * Screen operations the planet info presenter calls. Planet items and requirement rows are
 * addressed by position, so each item must be created with createPlanetItem, and each row
 * allocated through loadHoldersForPlanetRequirements, before any setter uses that position.
 */
package com.fennenex.core.planetinfo.presenter;

import com.fennenex.presenter.BaseView;

public interface PlanetInfoView extends BaseView{
    void setBigCircleColor(int color);

    void setSmallCircleColor(int color);

    void setPlanetName(String text);

    void setPlayersMultiplierText(String text);

    void setNextText(String text);

    void startInAnimation();

    void finishFragment();

    void setNextPlanetName(String name);

    void createPlanetItem();

    /**
     * The drawable argument is a resource id, such as the tick or circle the presenter passes.
     */
    void setPlanetImageStatus(int position, int drawable);

    void showPlanetItemStatus(int position);

    void hidePlanetItemStatus(int position);

    void showPlanetItemArrow(int position);

    void hidePlanetItemArrow(int position);

    void loadPlanetItemImage(int position, String imagePath);

    void setTintPlanetItemArrow(int position, int color);

    void loadHoldersForPlanetRequirements(int size);

    void setPlanetRequirementTitle(int i, String title);

    void setPlanetRequirementProgress(int i, String progress);

    void setPlanetRequirementStatusImage(int i, int drawable);

    void setPlanetRequirementProgressColor(int i, int color);
}
