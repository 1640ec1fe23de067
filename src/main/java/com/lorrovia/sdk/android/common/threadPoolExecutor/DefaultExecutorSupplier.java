package com.lorrovia.sdk.android.common.threadPoolExecutor;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * This class creates three types of Thread Pool Executors:
 * ForBackgroundTasks - Backend tasks which might take longer time.
 * ForLightWeightBackgroundTasks - Backend short lived tasks.
 * ForMainThreadTasks - post task results on main thread.
 */
public class DefaultExecutorSupplier {

    /**
     * number of cores to decide the number of threads
     */
    private static final int ATOM_CPU_COUNT =
            Runtime.getRuntime().availableProcessors();
    // Sets the amount of time an idle thread waits before terminating
    private static final int KEEP_ALIVE_TIME = 60;
    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    /*
     * Creates a thread pool manager
     */
    private static DefaultExecutorSupplier instance;
    /**
     * Both pools use an unbounded LinkedBlockingQueue, so a ThreadPoolExecutor never grows past
     * its core size; extra tasks wait in the queue. With 4 cores this pool runs 8 threads.
     */
    private final PausableThreadPoolExecutor backgroundExecutor;
    /**
     * With 4 cores this pool runs 12 threads; its maximum of 16 is never reached while the queue
     * is unbounded.
     */
    private final PausableThreadPoolExecutor lightWeightExecutor;
    private final Executor mainThreadExecutor;

    /**
     * creates the executors
     */
    public DefaultExecutorSupplier() {

        // One factory serves both pools, so every worker thread runs at background priority.
        PriorityThreadFactory factory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // setup the thread pool executor to perform the background tasks
        backgroundExecutor = new PausableThreadPoolExecutor(
                ATOM_CPU_COUNT * 2, // Initial pool size
                ATOM_CPU_COUNT * 2, // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                new LinkedBlockingQueue<Runnable>(),
                factory);


        // setup the thread pool executor to perform the lightweight background tasks
        lightWeightExecutor = new PausableThreadPoolExecutor(
                ATOM_CPU_COUNT * 3, // Initial pool size
                ATOM_CPU_COUNT * 4, // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT,
                new LinkedBlockingQueue<Runnable>(),
                factory);

        // Executor to post results to main thread
        mainThreadExecutor = new MainThreadExecutor();
    }

    /**
     * returns the instance of DefaultExecutorSupplier
     *
     * @return instance
     */
    public static DefaultExecutorSupplier getInstance() {

        // Builds the shared supplier on first call; the second check inside the lock stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (DefaultExecutorSupplier.class) {
                if (instance == null) {
                    // if instance is null, initialize
                    instance = new DefaultExecutorSupplier();
                }
            }
        }
        return instance;
    }

    /**
     * returns the thread pool executor for background task
     *
     * @return PausableThreadPoolExecutor
     */
    public PausableThreadPoolExecutor forBackgroundTasks() {
        return backgroundExecutor;
    }

    /**
     * returns the thread pool executor for light weight background task
     *
     * @return PausableThreadPoolExecutor
     */
    public PausableThreadPoolExecutor forLightWeightBackgroundTasks() {
        return lightWeightExecutor;
    }

    /**
     * returns the thread pool executor for main thread tasks
     *
     * @return Executor
     */
    public Executor forMainThreadTasks() {
        return mainThreadExecutor;
    }

}
