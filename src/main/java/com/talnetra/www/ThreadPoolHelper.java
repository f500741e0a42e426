package com.talnetra.www;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The IM side's shared pool for short background jobs (requests, file steps, database reads). After
 * closeThreadPool (on log out) the next job starts a new pool.
 */
public class ThreadPoolHelper {
	private static ExecutorService sCachedPool;

	/**
	 * Synchronized so two threads racing after a close cannot each create a pool.
	 */
	private static synchronized ExecutorService cachedPool() {
		if (sCachedPool == null || sCachedPool.isShutdown()) {
			// Unbounded: a new thread is started whenever no idle one is free.
			sCachedPool = Executors.newCachedThreadPool();
		}
		return sCachedPool;
	}

	public static void execInCached(Runnable runnable) {
		cachedPool().execute(runnable);
	}

	public static <T> Future<T> submitInCached(Callable<T> callable) {
		return cachedPool().submit(callable);
	}

	/**
	 * Stops the pool; jobs already running are interrupted.
	 */
	public static synchronized void closeThreadPool() {
		if (sCachedPool != null) {
			// Jobs still queued are dropped, since the list shutdownNow returns is ignored.
			sCachedPool.shutdownNow();
			sCachedPool = null;
		}
	}
}
