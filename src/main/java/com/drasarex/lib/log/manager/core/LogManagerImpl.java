/*
 * Moves log writes onto a fixed thread pool so callers do not wait on console or file output.
 * write checks LogConfig.enabled and, if it is set, wraps the message in a LogWriteTask and
 * submits it. The pool is built lazily by ensureExecutor, using threads from LogThreadFactory.
 */
package com.drasarex.lib.log.manager.core;

import android.app.Activity;
import android.content.Context;

import com.drasarex.lib.log.manager.task.LogWriteTask;
import com.drasarex.lib.log.util.LogConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManagerImpl implements LogWriter {

    private static Thread.UncaughtExceptionHandler defaultExceptionHandler;

    private Context context;
    private ExecutorService executor = null;
    private int poolSize = 1; // 默认初始化为1个异步线程

    private ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    static {
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    LogManagerImpl(Context context) {
        this.context = context;
        // The pool size equals the core count, so on multi-core devices several tasks may run at
        // once and their write order is not guaranteed.
        this.poolSize = Runtime.getRuntime().availableProcessors();
    }

    private void ensureExecutor() {
        // A pool that has been shut down is replaced rather than reused.
        if (executor == null || executor.isShutdown()) {
            if (poolSize < 0) {
                poolSize = 1;
            }
            executor = Executors.newFixedThreadPool(poolSize,
                    new LogThreadFactory(LogManagerImpl.this));
        }
    }

    // 提交到工作线程执行
    private void execute(Runnable runnable) {
        ensureExecutor();
        executor.submit(runnable);
    }

    @Override
    public boolean write(String msg, int type) {
        if (LogConfig.enabled) {
            // 在工作线程中写入日志
            execute(new LogWriteTask(context, msg, type));
            return true;
        }
        // When logging is disabled nothing is queued and the caller gets false.
        return false;
    }

}
