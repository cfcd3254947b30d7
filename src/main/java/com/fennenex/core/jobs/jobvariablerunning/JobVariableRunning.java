/*
 * Reuses the running-job screen for the variable job, changing only the players line to a fixed
 * text from Lang in place of the nicknames.
 */
package com.fennenex.core.jobs.jobvariablerunning;

import android.app.Fragment;

import com.fennenex.core.jobs.JobArguments;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.data.Lang;

/**
 * The variable job under way: the whole team is on it.
 */
public class JobVariableRunning extends JobRunning {

    public static Fragment newInstance(Job job) {
        return JobArguments.withJob(new JobVariableRunning(), job);
    }

    @Override
    protected String getPlayersText(Job job) {
        return Lang.get("trabajos", "all_team");
    }
}
