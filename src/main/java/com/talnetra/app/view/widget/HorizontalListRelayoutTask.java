/*
 * A Runnable whose only work is to call requestLayout on the list it was built with.
 */
package com.talnetra.app.view.widget;

class HorizontalListRelayoutTask implements Runnable {

final MyHorizontalListView listView;
	
HorizontalListRelayoutTask(MyHorizontalListView listView) {
		super();
		this.listView = listView;
	}

	@Override
	public void run() {
			listView.requestLayout();
		}
	
	
}
