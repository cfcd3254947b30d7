/*
 * Declares the click callbacks the missions tutorial presenter handles, adding a mission icon
 * click to the base presenter's actions.
 */
package com.fennenex.core.tutorial.missions.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBasePresenter;

public interface TutorialMissionsPresenter extends TutorialBasePresenter {

    // Button actions
    void onMissionIconClicked(boolean hasBeenTouched);

    @Override
    void onHomeClicked(boolean hasBeenTouched);
}
