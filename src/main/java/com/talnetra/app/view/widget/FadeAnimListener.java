/*
 * Forwards the start and end of a fade animator to the overlay's callback, along with the
 * animation mode. At the end of a fade-in (mode 1) it also returns the overlay's animState to 0,
 * so the next draw takes the idle path.
 */
package com.talnetra.app.view.widget;

import android.animation.Animator;

class FadeAnimListener implements Animator.AnimatorListener {

	final FadeOverlayView overlay;
	final int animMode;
	FadeAnimListener(FadeOverlayView overlay, int type){
		this.overlay = overlay;
		this.animMode = type;
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		
	
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (animMode == 1) {
			overlay.animState = 0;
		}

		if (overlay.callback != null) { 
			overlay.callback.onFadeEnd(animMode);
		}
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (overlay.callback != null) {
			overlay.callback.onFadeStart(animMode);
		}
		
	}

}
