/*
 * Animator listener that sets its view to GONE once the animation ends; collapse uses it after the
 * height reaches 0.
 */
package com.talnetra.www.widget.expandablelayout;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class HideOnAnimationEnd extends AnimatorListenerAdapter {
	final View view;

	HideOnAnimationEnd(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		view.setVisibility(View.GONE);
	}
}
