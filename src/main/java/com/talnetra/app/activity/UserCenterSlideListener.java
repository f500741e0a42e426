/*
 * Zooms the background image of UserCenterActivity's pull-down header as it is dragged. Only scale
 * values above 1 have an effect. The image's first measured width and height are cached in the
 * activity's tabPosition and scrollState fields, then multiplied by the square of the scale and
 * applied to both the image and headerView. State changes and reset do nothing.
 */
package com.talnetra.app.activity;

import android.view.ViewGroup;

import com.talnetra.www.widget.PanelState;

class UserCenterSlideListener implements com.talnetra.www.widget.DragTopListener {
	final UserCenterActivity activity;
	
	UserCenterSlideListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchSlide(float scaled) {
		if (scaled > 1.0) {
			// A zero tabPosition means the size is not cached yet. It is read once, so later
			// scales stay relative to the original size instead of compounding.
			if (activity.tabPosition == 0) {
				activity.tabPosition = activity.backgroundImage.getWidth();
				activity.scrollState = activity.backgroundImage.getHeight();
			}
			// Example: a 400 by 200 image at scale 1.5 grows by a factor of 2.25, to 900 by 450.
			int w = (int) (activity.tabPosition * scaled * scaled);
			int h = (int) (activity.scrollState * scaled * scaled);
			ViewGroup.LayoutParams layoutParams = activity.backgroundImage.getLayoutParams();
			layoutParams.width = w;
			layoutParams.height = h;
			activity.backgroundImage.setLayoutParams(layoutParams);
			// headerView receives the same LayoutParams object as the image, so both views share
			// one params instance.
			activity.headerView.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void dispatchState(PanelState slideState) {
		if (slideState == PanelState.COLLAPSED) {

		} else if (slideState == PanelState.EXPANDED) {

		}
	}

	@Override
	public void dispatchReset() {

	}

}
