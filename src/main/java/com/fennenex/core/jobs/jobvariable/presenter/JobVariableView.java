/*
 * Display calls the presenter makes to fill the panel's texts, images, colors and seek bar steps.
 * getCurrentStretch reads the chosen step back. closeFragment and launchJobVariableRunning handle
 * navigation. The loading and context calls the presenter also uses come from BaseView.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.presenter.BaseView;

import java.util.List;

public interface JobVariableView extends BaseView {
    void setCircleProgress(int percentProgress);
    void setAllPlayersText(String allTeam);
    void setDurationText(String duration);
    void setBalloonText(String balloonText);
    void setJobName(String jobName);
    void setPromotionDurationText(String pickDuration);
    void setEmployeeImage(String pose1Url);
    void setDurationValueText(String durationValue);
    void setSeekBarStretch(List<Integer> stretch);
    void setSeekBarColor(int personalizedColor);
    void setRewardText(String reward);
    void setRewardImage(int rewardImage);
    void setRewardValue(String rewardValue);
    void hidePlusSymbolInBonus();
    void setCancelButtonTint();
    void setCloseBarColor(int personalizedColor);
    void setOkButtonTint();
    void setCancelButtonText(String cancel);
    void setOkButtonText(String doJob);
    /**
     * Returns the step the seek bar currently sits on; it is used as the job's duration argument.
     */
    int getCurrentStretch();
    void closeFragment();

    /**
     * Opens the running screen for the job returned after starting.
     */
    void launchJobVariableRunning(Job currentJob);

}
