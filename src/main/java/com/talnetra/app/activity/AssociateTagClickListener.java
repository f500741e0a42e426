/*
 * On a tap, reads the tapped view's tag as an Integer tab index and asks the held activity to
 * select that tab; a tag of any other type makes the cast throw.
 */
package com.talnetra.app.activity;

import android.view.View;

class AssociateTagClickListener implements View.OnClickListener {
	final AssociateCollocationsActivity activity;

	AssociateTagClickListener(AssociateCollocationsActivity associateCollocationsActivity) {
		this.activity = associateCollocationsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab((Integer) v.getTag());
	}
}
