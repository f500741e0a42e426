/*
 * Copies each animated "alpha" value (0 to 255) into the overlay and invalidates it, so onDraw
 * runs again for that frame.
 */
package com.talnetra.app.view.widget;

import android.animation.ValueAnimator;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final FadeOverlayView overlay;
	FadeUpdateListener(FadeOverlayView overlay){
		this.overlay=overlay;
	}
	@Override
	public synchronized void onAnimationUpdate(ValueAnimator animation) {
		overlay.alpha = (Integer) animation.getAnimatedValue("alpha");
		overlay.invalidate();
		
	}
}
