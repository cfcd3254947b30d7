/*
 * Puts a job into a fragment's arguments as a Parcelable under one key and reads it back.
 */
package com.fennenex.core.jobs;

import android.app.Fragment;
import android.os.Bundle;

import com.fennenex.core.jobs.jobselector.model.Job;

/**
 * The job a job screen shows, carried in the screen's arguments.
 */
public final class JobArguments {
    private static final String PARCELLED_JOB = "parcelled_job";

    private JobArguments() {
    }

    /**
     * Replaces any earlier arguments; returns the same fragment.
     */
    public static <T extends Fragment> T withJob(T fragment, Job job) {
        Bundle data = new Bundle();
        data.putParcelable(PARCELLED_JOB, job);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * getArguments is null unless arguments were set.
     */
    public static Job getJob(Fragment fragment) {
        return fragment.getArguments().getParcelable(PARCELLED_JOB);
    }
}
