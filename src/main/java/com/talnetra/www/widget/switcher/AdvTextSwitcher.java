/*
 * TextSwitcher that cycles through an array of strings and animates each change. The constructor
 * reads text colour, size, max lines, animations, vertical padding and gravity from XML attributes
 * and hands them to SwitcherViewFactory, which builds the swapped TextViews. switchToNext advances
 * a wrap-around index and shows that string. A click on a shown TextView reaches dispatchSwitch,
 * which reports the current index to the listener.
 */
package com.talnetra.www.widget.switcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.talnetra.www.global.R;

/**
 * 优化的TextSwitcher
 *
 */
public class AdvTextSwitcher extends TextSwitcher {
	/**
	 * Starts empty, so switchToNext and setTexts show nothing until a non-empty array arrives.
	 */
	private String[] texts = new String[] {};
	private int index;
	/**
	 * Defaults to a listener that ignores switches, so dispatchSwitch has a target before
	 * setSwitchListener is called.
	 */
	private OnSwitchListener listener = new NoOpSwitchListener(this);
	Context context;

	public AdvTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textColor,
				R.attr.textSize, R.attr.maxLines, android.R.attr.inAnimation, android.R.attr.outAnimation,
				R.attr.animOffset, R.attr.gravity });
		int textColor = array.getColor(0, Color.BLACK);
		// Falls back to 20 px; SwitcherViewFactory applies the size in raw pixels, and a maxLines
		// of 0 leaves lines unlimited.
		float textSize = array.getDimensionPixelSize(1, 20);
		int maxLines = array.getInteger(2, 0);
		int inAnim = array.getResourceId(3, com.talnetra.www.global.R.anim.fade_in_slide_in);
		int outAnim = array.getResourceId(4, com.talnetra.www.global.R.anim.fade_out_slide_out);
		// Read from animOffset and used as both the top and bottom padding of each TextView.
		int padding = (int) array.getDimension(5, 0);
		// 1：右；2：左；3：居中
		int gravity = 0;
		// Bit 1 selects right and bit 2 left. Value 3 has both bits and is turned into centred
		// below. For example, 1 gives RIGHT|CENTER_VERTICAL, and 0 leaves gravity at 0.
		boolean isRightGravity = (array.getInt(6, 0) & 1) == (1 & 1);
		boolean isLeftGravity = (array.getInt(6, 0) & 2) == (2 & 2);
		if ((array.getInt(6, 0) & 3) == (3 & 3)) {
			isRightGravity = false;
			isLeftGravity = false;
			// 居中
			gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		}
		if (isRightGravity) {
			gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		}
		if (isLeftGravity) {
			gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		}
		array.recycle();
		setFactory(new SwitcherViewFactory(this, gravity, textSize, textColor, padding, maxLines));
		Animation slideInAnimation = AnimationUtils.loadAnimation(this.context, inAnim);
		Animation slideOutAnimation = AnimationUtils.loadAnimation(this.context, outAnim);
		// 设置切换动画
		setInAnimation(slideInAnimation);
		setOutAnimation(slideOutAnimation);
	}

	/**
	 * 设置文字
	 */
	private void updateText() {
		this.setText(texts[index]);
	}

	/**
	 * 通知监听器切换到某个条目
	 */
	final void dispatchSwitch() {
		listener.onSwitched(index);
	}

	/**
	 * 显示下一条目
	 */
	public void switchToNext() {
		if (texts.length > 0) {
			// Wraps to the first item: with 3 texts, index 2 goes back to 0.
			if (this.index < texts.length - 1) {
				this.index += 1;
			} else {
				this.index = 0;
			}
			updateText();
		}
	}

	/**
	 * 设置条目点击的监听器
	 * 
	 * @param listener
	 */
	public void setSwitchListener(OnSwitchListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置切换动画
	 * 
	 * @param inResId
	 * @param outResId
	 */
	public void setAnim(int inResId, int outResId) {
		Animation slideInAnimation = AnimationUtils.loadAnimation(this.context, inResId);
		Animation slideOutAnimation = AnimationUtils.loadAnimation(this.context, outResId);
		// 设置切换动画
		setInAnimation(slideInAnimation);
		setOutAnimation(slideOutAnimation);
	}

	/**
	 * 设置条目集合
	 * 
	 * @param texts
	 */
	public void setTexts(String[] texts) {
		// An empty array is ignored, keeping the previous texts and position; otherwise display
		// restarts at index 0.
		if (texts.length > 0) {
			this.texts = texts;
			this.index = 0;
		}
		if (this.texts.length > 0) {
			updateText();
		}
	}
}
