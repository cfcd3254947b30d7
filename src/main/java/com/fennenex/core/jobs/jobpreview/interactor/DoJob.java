package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.executor.Interactor;

/**
 * Starts a job; the variable job for the stretch the player chose.
 */
public interface DoJob extends Interactor {
    /**
     * For jobs that take no stretch; no stretch is sent.
     */
    void execute(JobType jobType, Callback callback);

    /**
     * For the variable job: stretch is the one the player chose, sent to the server as is.
     */
    void execute(JobType jobType, int stretch, Callback callback);

    interface Callback extends Interactor.Callback {
        /**
         * The player's jobs once the job is under way.
         */
        void onDoingJob(JobsManager jobsManager);
    }
}
