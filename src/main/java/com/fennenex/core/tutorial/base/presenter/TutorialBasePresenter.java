package com.fennenex.core.tutorial.base.presenter;

import com.fennenex.presenter.BasePresenter;

/**
 * What the player does on every tutorial: reads on, or touches the tab the arrow points at.
 */
public interface TutorialBasePresenter extends BasePresenter {
    void onNextClicked();

    /**
     * hasBeenTouched tells whether the tab itself handled the release of the touch passed through
     * to it.
     */
    void onFinancesClicked(boolean hasBeenTouched);

    void onHomeClicked(boolean hasBeenTouched);

    void onTeamClicked(boolean hasBeenTouched);

    /**
     * The screen a step points into is not there: the tutorial closes.
     */
    void onTutorialException();
}
