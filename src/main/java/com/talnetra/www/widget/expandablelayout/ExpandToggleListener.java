package com.talnetra.www.widget.expandablelayout;

import android.os.Handler;
import android.view.View;

/**
 * Toggles the content of an {@link ExpandableLayout} on click.
 * 
 */
class ExpandToggleListener implements View.OnClickListener {
	/**
	 * Layout whose content is toggled and whose locked flag guards against repeated clicks.
	 */
	final ExpandableLayout layout;

	ExpandToggleListener(ExpandableLayout layout) {
		this.layout = layout;
	}

	/**
	 * Expand or collapse
	 */
	@Override
	public void onClick(View v) {
		// Clicks while locked are dropped, so no toggle starts before the previous height
		// animation's time has passed.
		if (!layout.locked) {
			if (layout.content.getVisibility() == View.VISIBLE) {
				layout.collapse(layout.content);
			} else {
				layout.expand(layout.content);
			}
			// Ignore further clicks until the animation duration has passed
			layout.locked = true;
			// new Handler() binds to the calling thread's looper, so the unlock runs on the
			// click's thread.
			new Handler().postDelayed(new ClickUnlockRunnable(this), layout.duration.intValue());
		}
	}

}
