/*
 * Title bar for the publish page; its confirm button forwards the click to the host
 * PublishActivity.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.PublishActivity;

/**
 * 发布页标题栏
 * 
 * 
 */
public class ActionBarLayout3 extends LinearLayout {
	private Context context;

	public ActionBarLayout3(Context context) {
		super(context);
		this.context = context;
	}

	public ActionBarLayout3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ActionBarLayout3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The cast happens on each tap, so the bar can be inflated in any context, but any host
		// other than a PublishActivity throws ClassCastException when the button is tapped.
		findViewById(R.id.confirm_publish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((PublishActivity) context).publishColltaion(v);
			}
		});

	}
}
