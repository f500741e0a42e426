package com.talnetra.app.view.widget;

/**
 * Builds the entry buttons again once the configuration may have arrived: the view is emptied
 * first, so the layout is not inflated twice.
 */
class ShowEntriesRunnable implements Runnable {
	final EntrySelectorView owner;

	ShowEntriesRunnable(EntrySelectorView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Clearing first means each run leaves exactly one set of buttons.
		owner.removeAllViews();
		owner.initViews();
	}
}
