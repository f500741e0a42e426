package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * A strip of column tabs that scrolls sideways; the arrows at its ends show while there is more
 * strip to that side, and the shade (when given) while the strip is wider than the screen.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View tabContainer;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private View shade;
	private int screenWidth;

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Until this is called, tabContainer is null and updateArrows does nothing.
	 */
	public void setParam(Activity activity, int screenWidth, View tabContainer, ImageView leftArrow,
			ImageView rightArrow, View shade, View titleBar) {
		this.screenWidth = screenWidth;
		this.tabContainer = tabContainer;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		this.shade = shade;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows(l);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Also updated after layout, since the tab widths can change without a scroll.
		updateArrows(getScrollX());
	}

	private void updateArrows(int scrollX) {
		if (tabContainer == null) {
			return;
		}
		// The arrows and the shade show only when the tabs are wider than the screen width given
		// in setParam.
		boolean wider = tabContainer.getWidth() > screenWidth;
		if (shade != null) {
			shade.setVisibility(wider ? View.VISIBLE : View.GONE);
		}
		if (leftArrow != null) {
			leftArrow.setVisibility(wider && scrollX > 0 ? View.VISIBLE : View.GONE);
		}
		if (rightArrow != null) {
			// Shown until the visible right edge reaches the end of the strip; e.g. strip 1500 and
			// view 1080 show it until scrollX reaches 420.
			rightArrow.setVisibility(wider && scrollX + getWidth() < tabContainer.getWidth() ? View.VISIBLE : View.GONE);
		}
	}
}
