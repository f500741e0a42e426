/*
 * Runs tasks on one shared cached thread pool, which is created on first use and recreated
 * whenever it is found shut down or terminated.
 */
package com.talnetra.app;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class ThreadPoolHelper {
    private static ExecutorService executor;

    public static void executeCached(Runnable runnable){
        if(executor==null||executor.isShutdown()||executor.isTerminated()){
            //创建一个缓冲池，缓冲池容量大小为Integer.MAX_VALUE
            executor= Executors.newCachedThreadPool();
        }

        try {
            executor.execute(runnable);
        } catch(Exception e) {
            if(e instanceof RejectedExecutionException) {
                // Retrying through the same method recreates the pool if it was shut down, then
                // resubmits the task.
                executeCached(runnable);
            }
            Log.e("ThreadPoolHelper", "ThreadPoolHelper execInCached Exception", e);

        }
    }
}
