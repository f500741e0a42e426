/*
 * Builds the log pool's worker threads, each named LogManagerImpl and set one step below normal
 * priority so logging yields to app work.
 */
package com.drasarex.lib.log.manager.core;

import java.util.concurrent.ThreadFactory;

/**
 * 创建异步执行的线程
 */
class LogThreadFactory implements ThreadFactory {
    final LogManagerImpl manager;

    LogThreadFactory(LogManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        t.setPriority(Thread.NORM_PRIORITY - 1);
        t.setName("LogManagerImpl");
        return t;
    }
}
