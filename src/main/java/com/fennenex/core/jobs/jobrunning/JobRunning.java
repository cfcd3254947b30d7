/*
 * Shows a job under way full screen with its name, its footballers and the time left, redrawn once
 * a second: showTimeLeft reschedules tick on a main-looper handler while time is left and shows a
 * done text at zero, and onDestroyView cancels the pending tick. Subclasses swap the players line
 * through getPlayersText.
 */
package com.fennenex.core.jobs.jobrunning;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.jobs.JobArguments;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * A job under way: who is on it and the time left, counting down each second.
 */
public class JobRunning extends CommonFragment {
    /**
     * The main looper puts each tick on the UI thread, where the text views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTimeLeft();
        }
    };
    private Job job;
    private View root;

    public static Fragment newInstance(Job job) {
        return JobArguments.withJob(new JobRunning(), job);
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        job = JobArguments.getJob(this);
        root = inflater.inflate(R.layout.job_running, container, false);
        root.findViewById(R.id.job_running_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miInterfaz.finishFragment();
            }
        });
        ((TextView) root.findViewById(R.id.job_running_tv_title)).setText(job.getName());
        ((TextView) root.findViewById(R.id.job_running_tv_players)).setText(getPlayersText(job));
        ((TextView) root.findViewById(R.id.job_running_tv_time)).setText(Lang.get("trabajos", "tiempo_restante"));
        // Draws the first value and, when time is left, starts the one-second chain.
        showTimeLeft();
        return root;
    }

    @Override
    public void onDestroyView() {
        // A tick still queued would otherwise run showTimeLeft on a view that is gone.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }

    /**
     * The nicknames of the job's footballers.
     */
    protected String getPlayersText(Job job) {
        List<String> names = new ArrayList<>();
        for (int id : job.getPlayers()) {
            Footballer footballer = UserManager.getInstance().getUser().getRoster().getFootballerById(id);
            // Ids missing from the roster are skipped, so fewer names than players can appear.
            if (footballer != null) names.add(footballer.getNickname());
        }
        return Lang.get("comun", "jugadores") + ": " + TextUtils.join(", ", names);
    }

    private void showTimeLeft() {
        // Read afresh from the job's clock each time, so late ticks cause no drift: 65 s left now
        // shows 64 s on the next tick a second later.
        int secs = job.getTimeToFinish();
        ((TextView) root.findViewById(R.id.job_running_tv_time_value))
                .setText(secs > 0 ? Functions.getFormattedTextFromSecsChrono(secs) : Lang.get("alertas", "hecho"));
        if (secs > 0) {
            handler.postDelayed(tick, 1000);
        }
    }
}
