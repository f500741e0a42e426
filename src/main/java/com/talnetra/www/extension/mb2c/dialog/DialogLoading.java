/*
 * Wraps an AlertDialog that shows a loading message and, by default, ignores outside touches; it
 * is sized to half the screen width and an eighth of the screen height. Callers change the text
 * with setTipMsg, allow cancelling by outside touch with setIsCanceledOnTouchOutside, and close it
 * with dimissDialog.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnetra.www.R;

/**
 * 不能点击取消的dialog
 *
 */
public class DialogLoading extends AlertDialog.Builder {
	/**
	 * Built once in the constructor; every public method acts on it.
	 */
	private AlertDialog dialog;
	
	private TextView tvMessage;
	
	public DialogLoading(Context mContext) {
		super(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.mb2c_dialog_loading, null);
		tvMessage = (TextView)view.findViewById(R.id.tv_message);
		
		@SuppressWarnings("deprecation")
		DisplayMetrics dis = mContext.getResources().getDisplayMetrics();
		// The dialog is created but not shown, so the view is set before show.
		dialog = new AlertDialog.Builder(mContext).create();
		dialog.setView(view);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.anim.in_alpha);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// For a 1080 x 1920 screen this gives 540 x 240 px.
		attributes.width = dis.widthPixels / 2;
		attributes.height = dis.heightPixels / 8;
		window.setAttributes(attributes);
	}
	
	public void setIsCanceledOnTouchOutside(boolean isCancel) {
		dialog.setCanceledOnTouchOutside(isCancel);
	}
	
	public void setTipMsg(String content) {
		tvMessage.setText(content);
	}
	
	public void dimissDialog() {
		dialog.dismiss();
	}
}
