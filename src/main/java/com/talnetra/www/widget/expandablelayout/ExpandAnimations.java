/*
 * Height animations that show and hide a view: each animator counts an int between two heights,
 * and HeightUpdateListener writes every step into the view's layout height.
 */
package com.talnetra.www.widget.expandablelayout;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class ExpandAnimations {
	public static ValueAnimator createHeightAnimator(View view, int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addUpdateListener(new HeightUpdateListener(view));
		return animator;
	}

	public static void collapse(View view) {
		int finalHeight = view.getHeight();
		// Runs from the current on-screen height down to 0, then HideOnAnimationEnd sets GONE so
		// the collapsed view takes no space.
		ValueAnimator mAnimator = createHeightAnimator(view, finalHeight, 0);
		mAnimator.addListener(new HideOnAnimationEnd(view));
		mAnimator.start();
	}

	public static void expand(View view) {
		// The view is made VISIBLE first. The UNSPECIFIED specs below then let it report its full
		// natural height (e.g. 240 px), which becomes the end value.
		view.setVisibility(View.VISIBLE);
		final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
		ValueAnimator mAnimator = createHeightAnimator(view, 0, view.getMeasuredHeight());
		mAnimator.start();
	}
}
