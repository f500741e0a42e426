/*
 * Attached to each TextView the factory makes; a click reports the switcher's current index
 * through dispatchSwitch.
 */
package com.talnetra.www.widget.switcher;

import android.view.View;

class SwitcherClickListener implements View.OnClickListener {
	final SwitcherViewFactory factory;

	SwitcherClickListener(SwitcherViewFactory switcher) {
		this.factory = switcher;
	}

	@Override
	public void onClick(final View v) {
		this.factory.switcher.dispatchSwitch();
	}

}
