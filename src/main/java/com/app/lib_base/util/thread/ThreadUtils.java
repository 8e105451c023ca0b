/*
 * Two process-wide executors for background work. The cached pool starts a new thread whenever
 * none is idle, so its tasks run in parallel, and it reuses idle threads.
 */
package com.app.lib_base.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    //单线程：任务按提交顺序执行
    private static final ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    private static final ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();

    public static void runSingleThreadExecutor(ThreadPool threadPool) {
        mSingleThreadExecutor.execute(threadPool);
    }

    public static void runCachedThreadPool(ThreadPool threadPool) {
        mCachedThreadPool.execute(threadPool);
    }

    /**
     * 在线程池中执行的任务
     */
    public interface ThreadPool extends Runnable {
    }
}
