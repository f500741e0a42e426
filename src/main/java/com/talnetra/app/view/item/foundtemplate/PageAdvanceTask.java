/*
 * Moves Template9 to the next page, wrapping to 0 after the last page, and posts an empty message
 * so the handler updates the pager.
 */
package com.talnetra.app.view.item.foundtemplate;

class PageAdvanceTask implements Runnable {
	final Template9 owner;

	PageAdvanceTask(Template9 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// pageViews must be non-empty, since its size is the modulus.
		owner.currentPage = (owner.currentPage + 1) % owner.pageViews.size();
		owner.handler.obtainMessage().sendToTarget();
	}
}
