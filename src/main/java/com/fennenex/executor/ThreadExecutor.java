/*
 * Keeps one shared instance that hands every interactor to a cached pool of daemon threads named
 * "interactor".
 */
package com.fennenex.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each interactor on a worker thread; whatever it throws goes to its onInteractorException.
 */
public class ThreadExecutor implements Executor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();

    /**
     * The cached pool reuses idle threads and creates new ones as needed. Daemon threads do not
     * keep the JVM alive.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "interactor");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getInstance() {
        return INSTANCE;
    }

    @Override
    public void run(final Interactor interactor) {
        workers.execute(() -> {
            try {
                interactor.run();
            } catch (Exception e) {
                // The interactor's exception handler runs on the same worker thread, not on the UI
                // thread.
                interactor.onInteractorException(e);
            }
        });
    }
}
