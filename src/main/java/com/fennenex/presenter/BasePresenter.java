/*
 * Presenter contract for attaching a view, refreshing the user, ending the tutorial and tearing
 * down the view.
 */
package com.fennenex.presenter;

public interface BasePresenter {
    void setView(BaseView view);
    void initialize();

    void refreshUser();

    void onTutorialFinished();

    void onDestroyView();
}
