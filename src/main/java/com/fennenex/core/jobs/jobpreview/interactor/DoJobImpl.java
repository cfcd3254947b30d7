/*
 * Starts a job on the server: both execute overloads store the type, the stretch and the callback
 * through start, then hand this object to the thread executor, whose run posts them and, on a
 * non-null reply, gives the callback the user's jobs on the main thread.
 */
package com.fennenex.core.jobs.jobpreview.interactor;

import com.fennenex.core.jobs.jobselector.model.JobType;
import com.fennenex.data.user.UserManager;
import com.fennenex.executor.ServerInteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class DoJobImpl extends ServerInteractorImpl implements DoJob {
    private DoJob.Callback callback;
    private JobType jobType;
    private Integer stretch;

    @Override
    public void execute(JobType jobType, DoJob.Callback callback) {
        start(jobType, null, callback);
    }

    @Override
    public void execute(JobType jobType, int stretch, DoJob.Callback callback) {
        start(jobType, stretch, callback);
    }

    private void start(JobType jobType, Integer stretch, DoJob.Callback callback) {
        super.callback = this.callback = callback;
        this.jobType = jobType;
        this.stretch = stretch;
        threadExecutor.run(this);
    }

    @Override
    public void run() {
        Map<String, String> post = new HashMap<>();
        post.put("tipo", String.valueOf(jobType.getId()));
        // Null means the overload without a stretch was used, so no tramo field is sent.
        if (stretch != null) {
            post.put("tramo", String.valueOf(stretch));
        }
        if (post("Jobs/doJob", post) != null) {
            mainThread.post(() -> callback.onDoingJob(UserManager.getInstance().getUser().getJobsManager()));
        }
    }
}
