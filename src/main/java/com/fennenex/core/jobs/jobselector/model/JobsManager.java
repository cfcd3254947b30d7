package com.fennenex.core.jobs.jobselector.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's jobs as the server last listed them: every job the team can take on, or only the
 * one under way.
 */
public class JobsManager {
    private final List<Job> jobs = new ArrayList<>();

    /**
     * The jobs of a "trabajos" list received at the given time.
     */
    public JobsManager(JsonArray jJobs, long receivedAt) {
        // Every job shares receivedAt, so their countdowns run from the same moment.
        for (JsonElement jJob : jJobs) {
            try {
                jobs.add(new Job(new JSONObject(jJob.toString()), receivedAt));
            } catch (JSONException e) {
                // An element that isn't a JSON object is left out; the rest still load.
                e.printStackTrace();
            }
        }
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public int getJobsCount() {
        return jobs.size();
    }

    /**
     * The job of that type; null when there is none.
     */
    public Job getJob(JobType type) {
        for (Job job : jobs) {
            // The first job of that type wins.
            if (job.getType() == type) return job;
        }
        return null;
    }

    /**
     * The job under way; null when none is.
     */
    public Job getCurrentJob() {
        for (Job job : jobs) {
            // Time is read at each call, so the current job can change between calls.
            if (job.getTimeToFinish() > 0) return job;
        }
        return null;
    }
}
