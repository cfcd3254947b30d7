package com.fennenex.executor;

/**
 * Hands work to the UI thread.
 */
public interface MainThread {
    /**
     * The runnable runs later, never inside the call.
     */
    void post(Runnable runnable);
}
