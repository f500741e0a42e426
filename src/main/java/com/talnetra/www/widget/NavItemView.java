/*
 * Bottom navigation cell built in code: a centred 24 dp icon followed by 11 sp text, holding the
 * NavItem it stands for so getNavItem can return it. setBgActive and setBgNormal make the same
 * calls, setting the background and text colours, so the selected look depends only on the colours
 * the caller passes.
 */
package com.talnetra.www.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.xmpp.packet.mapp.NavItem;

/**
 * 主界面底部导航的一项：图标在上、名称在下，带着它所代表的导航项；选中与未选中各有背景色与字色。
 */
public class NavItemView extends LinearLayout {

	private final ImageView imageView;
	private final TextView textView;
	private NavItem navItem;

	public NavItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		imageView = new ImageView(context);
		// The icon size is 24 dp converted to pixels and used for both sides.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
				context.getResources().getDisplayMetrics());
		addView(imageView, new LayoutParams(size, size));
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		textView.setGravity(Gravity.CENTER);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public NavItem getNavItem() {
		return navItem;
	}

	public void setNavItem(NavItem navItem) {
		this.navItem = navItem;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageViewResource(int resId) {
		imageView.setImageResource(resId);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	/** 选中：背景色与字色。 */
	public void setBgActive(int bgColor, int textColor) {
		setBackgroundColor(bgColor);
		textView.setTextColor(textColor);
	}

	/** 未选中：背景色与字色。 */
	public void setBgNormal(int bgColor, int textColor) {
		// Same calls as setBgActive; only the colours passed make the two looks differ.
		setBackgroundColor(bgColor);
		textView.setTextColor(textColor);
	}
}
