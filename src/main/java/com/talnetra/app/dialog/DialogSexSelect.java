/*
 * Opens a cancelable dialog with three text options, ids sex_male, sex_female and sex_cancel, and
 * forwards each tap to a single DialogSexSelctOnClick. The window uses a bottom-entry animation,
 * is centered, wraps its content height and takes 85% of the screen width. The context must be an
 * Activity, since the constructor casts it to read the display metrics. Set the listener before
 * the dialog is shown.
 */
package com.talnetra.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnetra.app.R;

public class DialogSexSelect extends Dialog {

	DialogSexSelctOnClick dialogSexSelctOnClick;

	public DialogSexSelect(Context context) {
		super(context, R.style.MyDialogStyleBottom);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		View view = View.inflate(context, R.layout.dialog_sex_select, null);
		setContentView(view);// 设置布局
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setWindowAnimations(R.style.AnimBottom);
		// For example, a 1080-pixel-wide screen gives (int)(1080 × 0.85) = 918 pixels.
		lp.width = (int) (dm.widthPixels * 0.85);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		getWindow().setAttributes(lp);
		initView();
	}

	public void initView() {
		TextView sex_male = (TextView) findViewById(R.id.sex_male);
		TextView sex_female = (TextView) findViewById(R.id.sex_female);
		TextView sex_cancel = (TextView) findViewById(R.id.sex_cancel);

		sex_male.setOnClickListener(myOnClickListener);
		sex_female.setOnClickListener(myOnClickListener);
		sex_cancel.setOnClickListener(myOnClickListener);
	}

	/**
	 * Passes on the clicked view as it is, so the caller tells the options apart by view id. The
	 * dialog does not dismiss itself here.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Called without a null check, so setDialogSexSelctOnClick must run before any tap.
			dialogSexSelctOnClick.onClick(v);
		}
	};

	/**
	 * @param dialogSexSelctOnClick
	 *            the dialogSexSelctOnClick to set
	 */
	public void setDialogSexSelctOnClick(
			DialogSexSelctOnClick dialogSexSelctOnClick) {
		this.dialogSexSelctOnClick = dialogSexSelctOnClick;
	}

	public interface DialogSexSelctOnClick {
		public void onClick(View v);
	}

}
