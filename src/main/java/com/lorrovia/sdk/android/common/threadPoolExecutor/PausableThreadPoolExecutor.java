/*
 * A ThreadPoolExecutor whose worker threads block before each task while a shared paused flag is
 * set. pause sets the flag, and resume clears it and wakes every waiting worker. beforeExecute,
 * pause and resume all guard the flag with one ReentrantLock. Tasks already running are not
 * stopped, and queued tasks stay queued until resumed.
 */
package com.lorrovia.sdk.android.common.threadPoolExecutor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thread pool executor whose task execution can be paused and resumed.
 */

public class PausableThreadPoolExecutor extends ThreadPoolExecutor {
    private ReentrantLock lock = new ReentrantLock();
    private Condition unpaused = lock.newCondition();
    private boolean paused;

    PausableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                               TimeUnit unit, BlockingQueue<Runnable> workQueue,
                               ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }


    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        lock.lock();
        try {
            // A loop rather than an if, so a spurious wakeup, or a pause issued again before the
            // thread reacquires the lock, sends the thread back to waiting.
            while (paused) {
                unpaused.await();
            }
        } catch (InterruptedException ie) {
            // Restores the interrupt status that await cleared; beforeExecute then returns and the
            // task runs anyway.
            t.interrupt();
        } finally {
            lock.unlock();
        }
    }


    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    public void resume() {
        lock.lock();
        try {
            paused = false;
            unpaused.signalAll();
        } finally {
            lock.unlock();
        }
    }
}
