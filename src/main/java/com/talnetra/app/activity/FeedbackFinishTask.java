/*
 * Delayed task that finishes the feedback screen held by the given FeedbackSubmitCallback.
 */
package com.talnetra.app.activity;

class FeedbackFinishTask implements Runnable {
	
	final FeedbackSubmitCallback callback;
	
	FeedbackFinishTask(FeedbackSubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.finish();
	}

}
