/*
 * Builds a confirm dialog and shows it at once, then replaces its content with the dialog_sure
 * layout and sizes it to two thirds of the screen width and a fifth of the screen height. Callers
 * then set the message and button actions on the dialog that is already visible, and close it with
 * dimissDialog.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;

public class DialogSure extends AlertDialog.Builder {
	private AlertDialog dialog;
	
	private TextView tvContent;

	private Button btnCancel;
	private Button btnSubmit;

	public DialogSure(Context mContext) {
		super(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sure, null);
		tvContent = (TextView)view.findViewById(R.id.tvContent);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
		DisplayMetrics dis = mContext.getResources().getDisplayMetrics();
		// show() creates and displays the dialog, so it is on screen once the constructor returns;
		// setContentView must come after it so that the dialog already exists.
		dialog = this.show();
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.anim.in_alpha);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Multiplies before dividing: a 1080 x 1920 screen gives 720 x 384 px.
		attributes.width = dis.widthPixels * 2 /3;
		attributes.height = dis.heightPixels / 5 ;
		window.setAttributes(attributes);
	}


	public void setTipMsg(String content) {
		tvContent.setText(content);
	}

    
    /**
	 * 设置取消按钮
	 * 
	 * @param text
	 *            显示文本内容
	 * @param onClickListener
	 *            点击事件监听
	 */
	public void setLeftButton(CharSequence text, android.view.View.OnClickListener onClickListener) {
		// Only sets the text and listener; tapping the button does not close the dialog unless the
		// listener calls dimissDialog.
		btnCancel.setText(text);
		btnCancel.setOnClickListener(onClickListener);
	}

	/**
	 * 设置确定按钮
	 * 
	 * @param text
	 *            显示文本内容
	 * @param onClickListener
	 *            点击事件监听
	 */
	public void setRightButton(CharSequence text, android.view.View.OnClickListener onClickListener) {
		btnSubmit.setText(text);
		btnSubmit.setOnClickListener(onClickListener);
	}

	public void dimissDialog() {
		dialog.dismiss();
	}
}
