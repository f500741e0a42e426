/*
 * Inflates u_view_last_reply and hides the right arrow of its LikeHorizontalView row; it has no
 * methods for filling in data.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.view.item.LikeHorizontalView;
import com.talnetra.www.R;

public class LastReplyView extends LinearLayout {

	private LikeHorizontalView like_horizontal;

	public LastReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_last_reply, this);
		init();
	}

	private void init(){
		like_horizontal = (LikeHorizontalView) findViewById(R.id.like_horizontal);
		// Runs after inflation, because like_horizontal only exists once the layout is inflated.
		like_horizontal.isShowRightArrow(false);
	}

}
