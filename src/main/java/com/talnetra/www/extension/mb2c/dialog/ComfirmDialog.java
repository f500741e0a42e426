/*
 * Shows a title, a message and two buttons from custom_comfirm_dialog. The base constructor binds
 * the views through initialView, and this constructor then fills in the title and content.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;

public class ComfirmDialog extends BaseDialog {

	private TextView diallogTitle;

	private TextView dialogContent;

	private Button confirm;

	private Button cancel;

	public ComfirmDialog(Context context, String title, String content) {
		// super binds the views, so the text setters below can use them.
		super(context);
		setDialogHead(title);
		setDialogContent(content);
	}

	@Override
	protected int genViewResource() {
		return R.layout.custom_comfirm_dialog;
	}

	/**
	 * The left button is the cancel view; the super call is a no-op in BaseDialog.
	 */
	public void setLeftButton(CharSequence text,
			android.view.View.OnClickListener onClickListener) {
		super.setLeftButton(text, onClickListener);
		cancel.setText(text);
		cancel.setOnClickListener(onClickListener);
	}

	/**
	 * The right button is the confirm view.
	 */
	public void setRightButton(CharSequence text,
			android.view.View.OnClickListener onClickListener) {
		super.setRightButton(text, onClickListener);
		confirm.setText(text);
		confirm.setOnClickListener(onClickListener);
	}

	@Override
	protected void initialView() {
		diallogTitle = ((TextView) findViewById(R.id.dialog_head));
		dialogContent = ((TextView) findViewById(R.id.dialog_content));
		confirm = ((Button) findViewById(R.id.dialog_confirm));
		cancel = ((Button) findViewById(R.id.dialog_cancel));
	}

	@Override
	protected void setDialogHead(String head) {
		diallogTitle.setText(head);
	}

	@Override
	protected void setDialogContent(String content) {
		dialogContent.setText(content);
	}

}
