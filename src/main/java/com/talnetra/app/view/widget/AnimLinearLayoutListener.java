/*
 * Keeps a layout's bottom margin in step with an animator. When the animation starts, it saves the
 * current bottomMargin into the layout and lowers the margin by offsetHeight. When the animation
 * ends, it clears isAnimating.
 */
package com.talnetra.app.view.widget;

import android.animation.Animator;
import android.view.ViewGroup;

/**
 * <p>动画监听。</p>
 * <p>动画开始时记录当前的bottomMargin，并将其减去偏移量后重新设置布局参数；
 * 动画结束时清除动画进行中的标记。</p>
 */
class AnimLinearLayoutListener implements Animator.AnimatorListener {
	final AnimLinearLayout layout;
	AnimLinearLayoutListener(AnimLinearLayout layout){
		this.layout = layout;
	}
	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationEnd(Animator animation) {
		layout.isAnimating=false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {}

	@Override
	public void onAnimationStart(Animator animation) {
		// The cast needs the layout's params to be MarginLayoutParams, or it throws
		// ClassCastException. Example: a margin of 20 with an offset of 50 becomes -30.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)layout.getLayoutParams();
		layout.originalBottomMargin=lp.bottomMargin;
		lp.bottomMargin=layout.originalBottomMargin-layout.offsetHeight;
		layout.setLayoutParams(lp);
	}
}
