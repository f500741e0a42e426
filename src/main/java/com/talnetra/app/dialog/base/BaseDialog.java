/*
 * Base of the app's dialogs. onCreate hides the title bar, makes the window background
 * transparent, wraps the subclass view from onCreateView in a vertical container, and applies
 * dimming. On each attach to the window, setUiBeforShow binds the data, then the container and the
 * window are sized from widthScale and heightScale, and the show animation, if any, plays. dismiss
 * first plays the dismiss animation and closes through superDismiss when it ends or is cancelled.
 * The setters return T so that chained calls keep the subclass type.
 */
package com.talnetra.app.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.talnetra.app.anim.AnimatorListener;
import com.talnetra.app.anim.ViewAnimator;

/**
 * 自定义对话框的基类:子类在 onCreateView 中给出内容,在 setUiBeforShow 中于显示前绑定界面;
 * 宽高按屏幕的比例设置,可带显示和消失的动画。
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

	protected Context context;
	/**
	 * Read once in the constructor from the context's resources; every size below is computed from
	 * it.
	 */
	protected DisplayMetrics dm;
	/** 宽度占屏幕宽度的比例 */
	protected float widthScale = 1f;
	/** 高度占屏幕高度的比例,0 为随内容 */
	protected float heightScale;
	/**
	 * Applied in onCreate; dimEnabled() also applies it at once when a window exists.
	 */
	protected boolean dimEnabled = true;
	/** 内容的容器 */
	protected LinearLayout ll_control_height;
	private ViewAnimator showAnim;
	private ViewAnimator dismissAnim;
	/**
	 * True while the dismiss animation runs.
	 */
	private boolean isDismissAnim;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
		this.dm = context.getResources().getDisplayMetrics();
	}

	/** 内容视图 */
	public abstract View onCreateView();

	/** 显示前绑定界面 */
	public abstract void setUiBeforShow();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// A transparent window background lets only the content's own rounded drawable show.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ll_control_height = new LinearLayout(context);
		ll_control_height.setOrientation(LinearLayout.VERTICAL);
		ll_control_height.addView(onCreateView());
		// The content starts at full screen width; onAttachedToWindow then sets the real size.
		setContentView(ll_control_height, new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (dimEnabled) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on each attach, so subclasses rebind their views every time the dialog is shown.
		setUiBeforShow();
		// Example: 1080 px × 0.8 = 864 px.
		int width = (int) (dm.widthPixels * widthScale);
		// heightScale 0 means wrap content. 0.5 on a 1920 px tall screen gives 960 px; the window
		// itself always stays WRAP_CONTENT in height.
		int height = heightScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * heightScale);
		// Not null, because setContentView gave the container layout params.
		ViewGroup.LayoutParams lp = ll_control_height.getLayoutParams();
		lp.width = width;
		lp.height = height;
		ll_control_height.setLayoutParams(lp);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (showAnim != null) {
			showAnim.playOn(ll_control_height);
		}
	}

	@Override
	public void dismiss() {
		// Closes at once when there is no dismiss animation, when onCreate never built the
		// container, or when a dismiss animation is already running. A second dismiss during the
		// animation therefore closes without waiting for it.
		if (dismissAnim == null || isDismissAnim || ll_control_height == null) {
			super.dismiss();
			return;
		}
		// Set before the animation starts, so a call made while it runs takes the direct path
		// above.
		isDismissAnim = true;
		dismissAnim.listener(new AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				// A cancelled animation still closes the dialog, so it cannot stay open.
				superDismiss();
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				superDismiss();
			}
		}).playOn(ll_control_height);
	}

	/** 不带动画地关闭 */
	public void superDismiss() {
		// Reset so the next dismiss can animate again.
		isDismissAnim = false;
		super.dismiss();
	}

	@SuppressWarnings("unchecked")
	public T widthScale(float widthScale) {
		this.widthScale = widthScale;
		// The unchecked cast holds as long as each subclass names itself as T.
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T heightScale(float heightScale) {
		this.heightScale = heightScale;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T dimEnabled(boolean dimEnabled) {
		this.dimEnabled = dimEnabled;
		if (getWindow() != null) {
			if (dimEnabled) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		}
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T showAnim(ViewAnimator showAnim) {
		this.showAnim = showAnim;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T dismissAnim(ViewAnimator dismissAnim) {
		this.dismissAnim = dismissAnim;
		return (T) this;
	}
}
