package com.talnetra.www.common;

/**
 * A gate threads wait at: set opens it and lets every waiter through until reset closes it again.
 */
public class ManualResetEvent {
	private final Object monitor = new Object();
	private volatile boolean open;

	public ManualResetEvent(boolean initialState) {
		open = initialState;
	}

	/**
	 * Waits until the gate is open.
	 */
	public void waitOne() throws InterruptedException {
		synchronized (monitor) {
			while (!open) {
				monitor.wait();
			}
		}
	}

	/**
	 * Waits until the gate is open or the time (ms) is up; true when it opened.
	 */
	public boolean waitOne(long milliseconds) throws InterruptedException {
		synchronized (monitor) {
			long end = System.currentTimeMillis() + milliseconds;
			while (!open) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					break;
				}
				monitor.wait(left);
			}
			return open;
		}
	}

	public void set() {
		synchronized (monitor) {
			open = true;
			monitor.notifyAll();
		}
	}

	public void reset() {
		open = false;
	}
}
