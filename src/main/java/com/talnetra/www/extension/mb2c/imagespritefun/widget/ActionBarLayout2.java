/*
 * Title bar for the material list. The back view returns to the main sprite, and the edit view
 * toggles an edit flag, swaps its own label and passes the new state to the host MineActivity.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MineActivity;

/**
 * 素材顶部标题栏布局
 * 
 */
public class ActionBarLayout2 extends LinearLayout {
	private Context context;
	/**
	 * Per-view state; it starts false, so the first tap enters edit mode.
	 */
	private boolean isEditMode = false;// 默认不是编辑状态

	public ActionBarLayout2(Context context) {
		super(context);
		this.context = context;
	}

	public ActionBarLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ActionBarLayout2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The context is cast at click time, so a host that is not a MineActivity fails only when
		// tapped.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((MineActivity) context).backToMainSprite();
			}
		});
		final TextView editText = (TextView) findViewById(R.id.edit);
		editText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entering edit mode shows the share_button_submit string and leaving restores the
				// literal label, so both branches must change together with the flag.
				if (!isEditMode) {
					isEditMode = true;
					((TextView) v).setText(R.string.share_button_submit);
				} else {
					isEditMode = false;
					((TextView) v).setText("编辑");
				}
				((MineActivity) context).editMode(isEditMode);
			}
		});
	}

}
