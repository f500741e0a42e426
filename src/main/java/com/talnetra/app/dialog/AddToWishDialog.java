/*
 * Configures a button dialog built on GeneralDialog. It has no title and a transparent divider,
 * and it cannot be cancelled by the back key or an outside touch. It closes through dismiss, for
 * example from the close button in the inflated layout. Button text colours and sizes are set in
 * the constructor, and button backgrounds, sizes and margins are set in the overridden
 * setUiBeforShow.
 */
package com.talnetra.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

public class AddToWishDialog extends GeneralDialog {

	public AddToWishDialog(Context context) {
		super(context);
		setDividerColor(Color.TRANSPARENT);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		isTitleShow(false);
		
		leftBtnTextColor=Color.parseColor("#999999");
		rightBtnTextColor=Color.parseColor("#FFFFFF");
		leftBtnTextSize_SP=13;
		rightBtnTextSize_SP=13;
		
		View v=LayoutInflater.from(context).inflate(R.layout.dialog_add_to_wish, null);
		((ImageButton)v.findViewById(R.id.closeBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		this.setContent(v);
	}

	@Override
	public void setUiBeforShow() {
		// super runs first, so the backgrounds and layout params set below replace whatever the
		// base applied to these buttons.
		super.setUiBeforShow();
		tv_btn_left.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.btn_border_wish_gray));
		tv_btn_right.setBackgroundDrawable(this.getContext().getResources().getDrawable(R.drawable.btn_border_wish_orange));
		
		int btnWith=UUtil.dpToPxInt(getContext(), 115);
		int hegiht=UUtil.dpToPxInt(getContext(), 40);
		
		LinearLayout.LayoutParams btnLp =  new LinearLayout.LayoutParams(btnWith, hegiht);
		
		btnLp.leftMargin=UUtil.dpToPx(getContext(), 25);
		btnLp.bottomMargin=UUtil.dpToPx(getContext(), 22.5f);
		btnLp.rightMargin=UUtil.dpToPx(getContext(), 8);
		
		tv_btn_left.setLayoutParams(btnLp);
		
		// A fresh params object is needed here, because setLayoutParams keeps the object it is
		// given and changing btnLp again would also move the left button's margins.
		btnLp =  new LinearLayout.LayoutParams(btnWith, hegiht);
		btnLp.leftMargin=UUtil.dpToPx(getContext(), 8);
		btnLp.rightMargin=UUtil.dpToPx(getContext(), 25);
		btnLp.bottomMargin=UUtil.dpToPx(getContext(), 22.5f);
		tv_btn_right.setLayoutParams(btnLp);
		
		ll_btns.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
	}
}
