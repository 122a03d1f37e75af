/*
 * One shared thread pool that runs HttpTask instances, created lazily on the first getInstance
 * call.
 */
package com.lannolor.hrdapp.common.mock;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    /**
     * Core and maximum size both equal the CPU count, so 8 cores give 8 threads. The unbounded
     * queue holds further tasks instead of adding threads, and the keep-alive never ends a thread.
     */
    private int poolSize = Runtime.getRuntime().availableProcessors();
    private final int keepAliveTime = 1;
    private final TimeUnit timeUnit = TimeUnit.SECONDS;
    private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    private ThreadPoolExecutor executor;

    private TaskExecutor() {
        executor = new ThreadPoolExecutor(poolSize, poolSize, keepAliveTime, timeUnit, workQueue);
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public void execute(HttpTask task) {
        executor.execute(task);
    }

    /**
     * Class initialization runs once, so the JVM creates exactly one instance on first access.
     */
    static class InstanceHolder {
        private static TaskExecutor instance = new TaskExecutor();
    }

}
