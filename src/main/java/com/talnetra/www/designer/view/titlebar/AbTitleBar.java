package com.talnetra.www.designer.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The title bar of CommActivity: a logo (back) button at the left that closes the activity, and a
 * title area holding either the title text or a view of the screen's own.
 */
public class AbTitleBar extends LinearLayout {

	private final ImageView logoView;
	private final LinearLayout titleTextLayout;
	private final Button titleTextButton;

	public AbTitleBar(Context context) {
		super(context);
		// A generated id lets layout rules in a parent refer to this bar.
		setId(View.generateViewId());
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		logoView = new ImageView(context);
		// Hidden until setLogo gets a non-zero resource.
		logoView.setVisibility(View.GONE);
		logoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an Activity context is finished; in any other context the click does
				// nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		titleTextLayout = new LinearLayout(context);
		titleTextLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleTextButton = new Button(context);
		titleTextButton.setBackgroundColor(Color.TRANSPARENT);
		titleTextButton.setTextColor(Color.WHITE);
		titleTextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextLayout.addView(titleTextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width 0 with weight 1 gives the title area all the width the logo leaves.
		addView(titleTextLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public Button getTitleTextButton() {
		return titleTextButton;
	}

	public void setTitleText(String text) {
		titleTextButton.setText(text);
	}

	public void setTitleText(int resId) {
		titleTextButton.setText(resId);
	}

	public void setTitleTextBold(boolean bold) {
		titleTextButton.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	/**
	 * The back button's image; 0 hides it.
	 */
	public void setLogo(int resId) {
		if (resId == 0) {
			logoView.setVisibility(View.GONE);
		} else {
			logoView.setImageResource(resId);
			logoView.setVisibility(View.VISIBLE);
		}
	}

	/** resId: a colour or drawable resource for the whole bar. */
	public void setTitleLayoutBackground(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * Gravity of the title area within the bar, and of the title within the area.
	 */
	public void setTitleLayoutGravity(int layoutGravity, int textGravity) {
		// The cast holds because the params were set as LinearLayout params above. In this
		// horizontal bar, layout gravity only moves the area vertically. Horizontal placement of
		// the title comes from textGravity.
		LayoutParams lp = (LayoutParams) titleTextLayout.getLayoutParams();
		lp.gravity = layoutGravity;
		titleTextLayout.setLayoutParams(lp);
		titleTextLayout.setGravity(textGravity);
	}

	/**
	 * Puts a view of the screen's own in place of the title text.
	 */
	public void setTitleCenterLayout(View view) {
		// This removes the title button too, so setTitleText afterwards changes a button that is
		// no longer shown.
		titleTextLayout.removeAllViews();
		// The view must have no parent, or addView throws IllegalStateException.
		titleTextLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
