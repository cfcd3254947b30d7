/*
 * Events the fragment forwards to its presenter: seek bar progress, drag start/stop, the OK click
 * and cancel.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import com.fennenex.presenter.BasePresenter;

public interface JobVariablePresenter extends BasePresenter{

    void onSeekBarProgressChange(int progress, boolean fromUser);
    void onDoVariableJobClick();
    void onCancelClick();
    void onStartTrackingTouch();
    void onStopTrackingTouch();
}
