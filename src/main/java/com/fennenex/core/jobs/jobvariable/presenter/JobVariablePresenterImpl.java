/*
 * Holds the chosen seek bar progress and turns it into a circle percentage, an hour count and a
 * reward value on each change. It fills the view once in initialize. OK clicks are ignored while
 * the user drags. Otherwise a DoJob interactor starts the job with the view's current stretch. Its
 * callback posts a job-finished notification event on EventBus, closes the panel and opens the
 * running screen.
 */
package com.fennenex.core.jobs.jobvariable.presenter;

import com.fennenex.busevents.usernotifications.UpdateUserNotifications;
import com.fennenex.controllers.employees.EmployeeManager;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobpreview.interactor.DoJob;
import com.fennenex.core.jobs.jobpreview.interactor.DoJobImpl;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class JobVariablePresenterImpl extends BasePresenterImpl implements JobVariablePresenter, DoJob.Callback {

    private JobVariableView view;
    private Job job;
    /**
     * Read from the view's context in initialize and reused for the close bar and the seek bar.
     */
    private int personalizedColor;
    private int progress;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean isDoVariableJobLocked;
    private EmployeeManager employeeManager;

    public JobVariablePresenterImpl(EmployeeManager employeeManager, Job job) {
        this.employeeManager = employeeManager;
        this.job = job;
        progress = 0;
        isDoVariableJobLocked = false;
    }

    @Override
    public void initialize() {
        // Casts the view stored by setView, so setView must run before initialize.
        view = (JobVariableView) super.view;
        personalizedColor = Functions.getPersonalizedColor(view.getCustomContext());

        // The stretch must be set before updateDurationValue, and the list must not be empty,
        // since its last entry is read as the maximum.
        view.setSeekBarStretch(job.getStretch());
        loadTexts();
        loadResources();

        updateDurationValue();
        updateRewardValue();
    }

    private void updateRewardValue() {
        // The reward shown is the raw progress, formatted.
        view.setRewardValue(Functions.formatNumber(progress));
    }

    private void updateDurationValue() {
        int hours = getHours();
        view.setDurationValueText(hours + " " + Lang.get("comun", "horas"));
    }

    /**
     * Hours are progress*10/max, truncated, where max is the last stretch entry and a max of 0
     * counts as 1; for example progress 30 with max 60 gives 300/60 = 5 hours.
     */
    private int getHours() {
        int stretchSize = job.getStretch().size();
        int maxStretch = job.getStretch().get(stretchSize-1);
        if(maxStretch == 0) {
            maxStretch = 1;
        }
        return (int) ((progress * 10f) / maxStretch);
    }

    private void loadResources() {
        loadEmployeeImage();
        view.setCloseBarColor(personalizedColor);
        view.setCancelButtonTint();
        view.setOkButtonTint();
        view.setSeekBarColor(personalizedColor);
        view.setRewardImage(R.drawable.ico_cash);
        view.hidePlusSymbolInBonus();
    }

    private void loadEmployeeImage() {
        String pose1Url = employeeManager.getFinance().getImageUrlForPose(1);
        view.setEmployeeImage(pose1Url);
    }

    private void loadTexts() {
        view.setAllPlayersText(Lang.get("trabajos", "all_team"));
        view.setDurationText(Lang.get("subasta", "duracion"));
        view.setBalloonText(Lang.get("trabajos", "info_slider"));
        view.setJobName(job.getName());
        view.setPromotionDurationText(Lang.get("trabajos", "elige_duracion"));
        view.setRewardText(Lang.get("comun", "recompensa"));
        view.setCancelButtonText(Lang.get("comun", "btn_cancelar"));
        view.setOkButtonText(Lang.get("trabajos", "do_job"));
    }

    @Override
    public void onSeekBarProgressChange(int progress, boolean fromUser) {
        this.progress = progress;
        view.setCircleProgress(getPercentProgress(progress));
        updateDurationValue();
        updateRewardValue();
    }

    @Override
    public void onDoVariableJobClick() {
        // A click that arrives while the bar is being dragged does nothing.
        if(!isDoVariableJobLocked) {
            view.showLoading();
            DoJob interactor = new DoJobImpl();
            // Runs as JobType.THREE with the stretch the seek bar currently sits on; this object
            // receives onDoingJob.
            interactor.execute(JobType.THREE, view.getCurrentStretch(), this);
        }
    }

    @Override
    public void onStartTrackingTouch() {
        isDoVariableJobLocked = true;
    }

    @Override
    public void onStopTrackingTouch() {
        isDoVariableJobLocked = false;
    }

    /**
     * Percent is progress*100/max, truncated, with the same last-entry max and 0 treated as 1;
     * progress 30 with max 60 gives 50.
     */
    private int getPercentProgress(int progress) {
        int maxStretch = job.getStretch().get(job.getStretch().size()-1);
        if(maxStretch == 0) {
            maxStretch = 1;
        }
        return (int) ((progress * 100f) / maxStretch);
    }

    @Override
    public void onCancelClick() {
        view.closeFragment();
    }

    @Override
    public void onDoingJob(JobsManager jobsManager) {
        // The alarm uses the manager's job of the same type, which carries the remaining time.
        setJobAlarm(jobsManager.getJob(job.getType()));
        view.hideLoading();
        // The panel closes before the running fragment is launched.
        view.closeFragment();
        Job currentJob = jobsManager.getCurrentJob();
        view.launchJobVariableRunning(currentJob);
    }

    private void setJobAlarm(Job updateJob) {
        int countdown = updateJob.getTimeToFinish();
        String notificationText = Lang.get("notif_push", "trabajo_terminado");
        Calendar calendar = Calendar.getInstance();
        // The countdown is in seconds and is added to the current time.
        calendar.add(Calendar.SECOND, countdown);
        // The notification id joins the constant 7 and the user's id with '#'.
        String notificationId = String.format("%s#%s", 7, UserManager.getInstance().getUser().getId());
        UpdateUserNotifications event = new UpdateUserNotifications(notificationId, calendar, notificationText);
        EventBus.getDefault().post(event);
    }
}
