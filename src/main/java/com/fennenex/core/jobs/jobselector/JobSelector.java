/*
 * Lists an entry for each job the user's jobs manager holds; a tap opens the screen screenFor
 * picks at that moment, so a job that has ended since the list was built opens its preview or
 * stretch picker.
 */
package com.fennenex.core.jobs.jobselector;

import android.app.Fragment;
import android.view.View;

import com.fennenex.core.jobs.jobpreview.JobPreview;
import com.fennenex.core.jobs.jobrunning.JobRunning;
import com.fennenex.core.jobs.jobselector.model.Job;
import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobvariable.JobVariable;
import com.fennenex.core.jobs.jobvariablerunning.JobVariableRunning;
import com.fennenex.core.mainactivity.TabFragment;
import com.fennenex.data.user.UserManager;

/**
 * The player's jobs, each opening its preview, the variable one its stretch picker, and a job
 * under way its time left.
 */
public class JobSelector extends TabFragment {

    @Override
    protected void addEntries() {
        for (final Job job : UserManager.getInstance().getUser().getJobsManager().getJobs()) {
            addEntry(job.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    miInterfaz.cambiarDeFragment(screenFor(job));
                }
            });
        }
    }

    private static Fragment screenFor(Job job) {
        // Type THREE gets the variable screens, and any time to finish a running one: a THREE job
        // with 30 s left opens JobVariableRunning, a ONE job with none opens JobPreview.
        boolean variable = job.getType() == JobType.THREE;
        if (job.getTimeToFinish() > 0) {
            return variable ? JobVariableRunning.newInstance(job) : JobRunning.newInstance(job);
        }
        return variable ? JobVariable.newInstance(job) : JobPreview.newInstance(job);
    }
}
