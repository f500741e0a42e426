/*
 * Runnable that starts the fragment list view's refresh. listView must be set before it runs.
 */
package com.talnetra.app.fragment.mycenter;

class ProductListReloadTask implements Runnable {
	final ProductListFragment fragment;
	ProductListReloadTask(ProductListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.startRefresh();
	}

}
