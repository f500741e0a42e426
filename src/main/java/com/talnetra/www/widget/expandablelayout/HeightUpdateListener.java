/*
 * Copies each animated integer into the view's layout height and reassigns the params, so the view
 * is laid out again at that height.
 */
package com.talnetra.www.widget.expandablelayout;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final View view;

	HeightUpdateListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// The cast holds because these animators are built with ValueAnimator.ofInt.
		int value = (Integer) animator.getAnimatedValue();
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = value;
		view.setLayoutParams(layoutParams);
	}
}
