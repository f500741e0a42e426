/*
 * Pins the dialog window to the bottom of the screen. When an animateView was given and a subclass
 * returns animators from getWindowInAs or getWindowOutAs, it plays them on that view as the dialog
 * shows and as it starts to close. Both getters here return null, so nothing plays on animateView
 * unless a subclass overrides them.
 */
package com.talnetra.app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.talnetra.app.anim.ViewAnimator;

/**
 * 从底部弹出的对话框;给出 animateView(一般是页面的根视图)时,显示和关闭时在它上面播放
 * getWindowInAs / getWindowOutAs 的动画。
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

	protected View animateView;

	public BottomBaseDialog(Context context) {
		this(context, null);
	}

	public BottomBaseDialog(Context context, View animateView) {
		super(context);
		this.animateView = animateView;
	}

	/** 显示时页面的动画,没有则为 null */
	protected ViewAnimator getWindowInAs() {
		return null;
	}

	/** 关闭时页面的动画,没有则为 null */
	protected ViewAnimator getWindowOutAs() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate has built the window content.
		getWindow().setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onAttachedToWindow() {
		// super runs first, so the dialog is bound and sized before the page animation starts.
		super.onAttachedToWindow();
		ViewAnimator windowInAs = getWindowInAs();
		if (animateView != null && windowInAs != null) {
			windowInAs.playOn(animateView);
		}
	}

	@Override
	public void dismiss() {
		ViewAnimator windowOutAs = getWindowOutAs();
		if (animateView != null && windowOutAs != null) {
			// The page animation and BaseDialog's dismiss run together. At the end of the dismiss
			// animation superDismiss bypasses this override, so the page animation does not play
			// twice.
			windowOutAs.playOn(animateView);
		}
		super.dismiss();
	}
}
