/*
 * Thread factory whose threads first apply one fixed Android thread priority to themselves and
 * then run the given task.
 */
package com.lorrovia.sdk.android.common.threadPoolExecutor;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads that set the given process thread priority before running their task.
 */
public class PriorityThreadFactory implements ThreadFactory {

    private final int mPriority;

    public PriorityThreadFactory(int priority) {
        mPriority = priority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the new thread itself, so the priority applies to that thread; if
                    // setting it throws, the error is printed and the task still runs.
                    android.os.Process.setThreadPriority(mPriority);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}
