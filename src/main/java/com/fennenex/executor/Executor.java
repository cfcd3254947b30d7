package com.fennenex.executor;

/**
 * Runs an interactor away from the calling thread.
 */
public interface Executor {
    /**
     * Returns at once; the interactor finishes later on another thread.
     */
    void run(Interactor interactor);
}
