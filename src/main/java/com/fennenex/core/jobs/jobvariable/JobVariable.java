/*
 * Shows a full-screen panel where the user picks how long a job should run with a seek bar, then
 * starts it or cancels. The real layout is inflated in onActivityCreated and added as a layer to
 * the parent container. The seek bar and the three buttons are wired to a
 * JobVariablePresenterImpl, which then pushes texts, colors and images back through the view
 * setters. Closing removes that layer by its saved id before finishing. Starting the job hands
 * over to a JobVariableRunning fragment. The order in onActivityCreated matters: read the job,
 * inflate, stop if inflation failed, hook listeners, and only then build and initialize the
 * presenter.
 */
package com.fennenex.core.jobs.jobvariable;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariablePresenter;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariablePresenterImpl;
import com.fennenex.core.jobs.jobvariable.presenter.JobVariableView;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.jobseekbar.JobSeekBar;
import com.fennenex.view.world.WorldCircle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class JobVariable extends CommonFragment implements JobVariableView, SeekBar.OnSeekBarChangeListener {

    /**
     * Bundle key under which newInstance stores the job and getJob reads it back.
     */
    private static final String PARCELLED_JOB = "parcelled_job";
    /**
     * Id given to the inflated root view; closeFragment passes the same value to removeLayerById
     * so the layer can be found again.
     */
    private int safeLayoutId;
    private JobVariablePresenter presenter;
    /**
     * Lookup wrapper around the inflated layer; it stays null when inflation fails, and every view
     * method below depends on it.
     */
    private Views vw;

    /**
     * Creates the fragment with the job stored as a parcelable argument, so getJob can read it
     * back.
     */
    public static JobVariable newInstance(Job job) {
        JobVariable fragment = new JobVariable();
        Bundle data = new Bundle();
        data.putParcelable(PARCELLED_JOB, job);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns only a placeholder layout; the visible UI is inflated separately in inflateView
        // and attached as a layer.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The job is read before inflation, so a missing argument still yields a usable Job object
        // for the presenter.
        Job job = getJob();
        inflateView();
        // Without a layer there is nothing to bind, so no listeners or presenter are created.
        if(vw == null) return;
        hookListeners();

        // employeeManager is inherited from CommonFragment and supplies the employee image URL to
        // the presenter.
        presenter = new JobVariablePresenterImpl(employeeManager, job);
        presenter.setView(this);
        // initialize casts the view set just above, so setView must come first.
        presenter.initialize();
    }

    private void inflateView() {
        int layoutId = R.layout.inc_job_variable;
        // The safe id is derived from the layout id and kept for closeFragment.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(layoutId);
        View view = Layer.inflar(getCustomContext(), layoutId, miInterfaz.getParentViewContainer(), false);
        // If inflation fails the fragment finishes at once; vw stays null, and the caller stops
        // there.
        if(view == null) {
            miInterfaz.finishFragment();
        } else {
            view.setId(safeLayoutId);
            vw = new Views(view);
            miInterfaz.setLayer(view);
        }
    }

    /**
     * Falls back to a new Job(null) when there are no arguments or no stored job, so the caller
     * never gets null.
     */
    private Job getJob() {
        Job job = new Job(null);

        if(getArguments() != null && getArguments().getParcelable(PARCELLED_JOB) != null) {
            job = getArguments().getParcelable(PARCELLED_JOB);
        }

        return job;
    }

    /**
     * The fragment itself listens to the seek bar and forwards each event to the presenter.
     */
    private void hookListeners() {
        JobSeekBar seekbar = vw.get(R.id.inc_job_variable_seekbar);
        seekbar.setOnSeekBarChangeListener(this);

        hookDoVariableJobButton();
        hookCancelButton();
        hookCancelBarButton();
    }

    /**
     * The close bar and the cancel button both route to the same presenter cancel handler.
     */
    private void hookCancelBarButton() {
        ImageView ivCloseBar = vw.get(R.id.inc_job_variable_iv_close);
        ivCloseBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelClick();
            }
        });
    }

    private void hookCancelButton() {
        ImageView ivCancel = vw.get(R.id.inc_job_variable_iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCancelClick();
            }
        });
    }

    private void hookDoVariableJobButton() {
        ImageView ivOk = vw.get(R.id.inc_job_variable_iv_ok);
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDoVariableJobClick();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Forwards the raw progress; the presenter turns it into a percentage, hours and a reward
        // value.
        presenter.onSeekBarProgressChange(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The presenter ignores the OK button from here until onStopTrackingTouch.
        presenter.onStartTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        presenter.onStopTrackingTouch();
    }

    @Override
    public void setCircleProgress(int percentProgress) {
        WorldCircle wcWorldCircle = vw.get(R.id.inc_job_variable_world_circle);
        wcWorldCircle.setProgress(percentProgress);
    }

    @Override
    public void setAllPlayersText(String allTeam) {
        TextView tvPlayers = vw.get(R.id.inc_job_variable_tv_players);
        tvPlayers.setText(allTeam);
    }

    @Override
    public void setDurationText(String duration) {
        TextView tvDuration = vw.get(R.id.inc_job_variable_tv_duration);
        tvDuration.setText(duration);
    }

    @Override
    public void setBalloonText(String balloonText) {
        TextView tvBalloon = vw.get(R.id.inc_job_variable_tv_balloon);
        tvBalloon.setText(balloonText);
    }

    @Override
    public void setJobName(String jobName) {
        TextView tvTitle = vw.get(R.id.inc_job_variable_tv_title);
        tvTitle.setText(jobName);
    }

    @Override
    public void setPromotionDurationText(String pickDuration) {
        TextView tvSubtitle = vw.get(R.id.inc_job_variable_tv_subtitle);
        tvSubtitle.setText(pickDuration);
    }

    @Override
    public void setEmployeeImage(String pose1Url) {
        ImageView ivEmployee = vw.get(R.id.inc_job_variable_iv_employee);
        ImageLoader.getInstance().displayImage(pose1Url, ivEmployee);
    }

    @Override
    public void setDurationValueText(String durationValue) {
        TextView tvDurationValue = vw.get(R.id.inc_job_variable_tv_duration_value);
        tvDurationValue.setText(durationValue);
    }

    @Override
    public void setSeekBarStretch(List<Integer> stretch) {
        JobSeekBar jobSeekBar = vw.get(R.id.inc_job_variable_seekbar);
        jobSeekBar.setStretch(stretch);
    }

    @Override
    public void setSeekBarColor(int personalizedColor) {
        // A separate background view takes the plain color behind the bar.
        vw.get(R.id.inc_job_variable_v01_seekbar).setBackgroundColor(personalizedColor);

        JobSeekBar jobSeekBar = vw.get(R.id.inc_job_variable_seekbar);
        // The progress layer of the job_seekbar drawable is swapped for a left-anchored horizontal
        // clip of the color, so the filled part grows from the left as progress rises.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.job_seekbar);
        ColorDrawable colorDrawable = new ColorDrawable(personalizedColor);
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        jobSeekBar.setProgressDrawable(layerDrawable);
    }

    @Override
    public void setRewardText(String reward) {
        TextView tvReward = vw.get(R.id.inc_job_variable_tv_reward);
        tvReward.setText(reward);
    }

    @Override
    public void setRewardImage(int rewardImage) {
        // The reward image, value and plus sign use ids from an included item layout rather than
        // the inc_job_variable ids.
        ImageView ivReward = vw.get(R.id.item_job_not_equipment_iv);
        ivReward.setImageResource(rewardImage);
    }

    @Override
    public void setRewardValue(String rewardValue) {
        TextView tvRewardValue = vw.get(R.id.item_job_not_equipment_tv);
        tvRewardValue.setText(rewardValue);
    }

    @Override
    public void hidePlusSymbolInBonus() {
        View plusSymbol = vw.get(R.id.item_job_not_equipment_tv_plus);
        plusSymbol.setVisibility(View.GONE);
    }

    @Override
    public void setCancelButtonTint() {
        ImageView ivCancel = vw.get(R.id.inc_job_variable_iv_cancel);
        // Tints the accept button drawable through its mask with a fixed color; the OK button uses
        // the same images with a different color.
        ImageUtils.setTint(ivCancel, R.drawable.btn_aceptar,
                R.drawable.btn_accept_mask, Color.parseColor("#9A9A9A"));
    }

    @Override
    public void setCloseBarColor(int personalizedColor) {
        ImageView ivCloseBar = vw.get(R.id.inc_job_variable_iv_close);
        // The bar is first filled with the color, then a white tint of the line drawable is
        // applied over it.
        ivCloseBar.setImageDrawable(new ColorDrawable(personalizedColor));
        ImageUtils.setTint(ivCloseBar, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void setOkButtonTint() {
        ImageView ivOk = vw.get(R.id.inc_job_variable_iv_ok);
        ImageUtils.setTint(ivOk, R.drawable.btn_aceptar,
                R.drawable.btn_accept_mask, Color.parseColor("#44976B"));
    }

    @Override
    public void setCancelButtonText(String cancel) {
        TextView tvCancel = vw.get(R.id.inc_job_variable_tv_cancel);
        tvCancel.setText(cancel);
    }

    @Override
    public void setOkButtonText(String doJob) {
        TextView tvOk = vw.get(R.id.inc_job_variable_tv_ok);
        tvOk.setText(doJob);
    }

    @Override
    public int getCurrentStretch() {
        JobSeekBar jobSeekBar = vw.get(R.id.inc_job_variable_seekbar);
        return jobSeekBar.getCurrentStretch();
    }

    @Override
    public void closeFragment() {
        // The layer must be removed explicitly, because it lives in the parent container and not
        // in this fragment's own view.
        miInterfaz.removeLayerById(safeLayoutId);
        miInterfaz.finishFragment();
    }

    @Override
    public void launchJobVariableRunning(Job currentJob) {
        // The presenter calls closeFragment just before this, so the running screen replaces a
        // closed panel.
        miInterfaz.cambiarDeFragment(JobVariableRunning.newInstance(currentJob));
    }
}
