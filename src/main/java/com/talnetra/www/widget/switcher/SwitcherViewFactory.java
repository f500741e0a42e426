/*
 * Builds the TextViews that AdvTextSwitcher swaps between. Each one gets the styling values read
 * in AdvTextSwitcher's constructor and a click listener that reports the current index.
 */
package com.talnetra.www.widget.switcher;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * The factory for {@link AdvTextSwitcher}'s sub view.
 * 
 */
class SwitcherViewFactory implements ViewSwitcher.ViewFactory {
	final int gravity, textColor, padding, maxLines;
	final float textSize;
	final AdvTextSwitcher switcher;

	SwitcherViewFactory(AdvTextSwitcher switcher, int gravity, float textSize, int textColor, int padding, int maxLines) {
		this.switcher = switcher;
		this.gravity = gravity;
		this.textSize = textSize;
		this.textColor = textColor;
		this.padding = padding;
		this.maxLines = maxLines;
	}

	@Override
	public View makeView() {
		TextView switcherText = new TextView(this.switcher.context);
		switcherText.setGravity(this.gravity);
		// Size is set in raw pixels because the constructor read it with getDimensionPixelSize.
		switcherText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		switcherText.setTextColor(this.textColor);
		switcherText.setPadding(0, this.padding, 0, this.padding);
		// A non-positive maxLines leaves the line count unlimited; otherwise overflow is cut with
		// an ellipsis at the end.
		if (this.maxLines > 0) {
			switcherText.setMaxLines(this.maxLines);
			switcherText.setEllipsize(TextUtils.TruncateAt.END);
		}
		// 设置点击监听
		switcherText.setOnClickListener(new SwitcherClickListener(this));
		return switcherText;
	}
}
