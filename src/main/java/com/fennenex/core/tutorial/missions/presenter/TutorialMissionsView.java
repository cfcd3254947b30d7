/*
 * Lists what the missions tutorial presenter asks of its screen: whether and where the guiding
 * arrow must move, and setting up the mission button.
 */
package com.fennenex.core.tutorial.missions.presenter;

import com.fennenex.core.tutorial.base.presenter.TutorialBaseView;

public interface TutorialMissionsView extends TutorialBaseView {

    void configMissionButton();

    boolean hasToMoveArrowToHome();

    boolean hasToMoveArrowToMissionIcon();

    void moveArrowToMissionIcon();
}
