/*
 * Shows a title, a message and two text buttons from common_comfirm_dialog, and hides the title or
 * message view whenever its text is null or empty. The base constructor calls initialView to bind
 * the views, then this constructor sets the texts, and those texts decide the final visibility.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.R;

public class CommonComfirmDialog extends BaseDialog {

	private TextView diallogTitle;

	private TextView dialogContent;

	private TextView confirm;

	private TextView cancel;

	public CommonComfirmDialog(Context context, String title, String content) {
		super(context);
		setDialogHead(title);
		setDialogContent(content);
	}

	@Override
	protected int genViewResource() {
		return R.layout.common_comfirm_dialog;
	}

	/**
	 * Left maps to the view with id common_dialog_confirm, which is the reverse of ComfirmDialog's
	 * mapping.
	 */
	@Override
	public void setLeftButton(CharSequence text,
			android.view.View.OnClickListener onClickListener) {
		super.setLeftButton(text, onClickListener);
		confirm.setText(text);
		confirm.setOnClickListener(onClickListener);
	}

	/**
	 * Right maps to the common_dialog_cancel view.
	 */
	public void setRightButton(CharSequence text,
			android.view.View.OnClickListener onClickListener) {
		super.setRightButton(text, onClickListener);
		cancel.setText(text);
		cancel.setOnClickListener(onClickListener);
	}

	@Override
	protected void initialView() {
		diallogTitle = ((TextView) findViewById(R.id.common_dialog_title));
		dialogContent = ((TextView) findViewById(R.id.common_dialog_content));
		confirm = ((TextView) findViewById(R.id.common_dialog_confirm));
		cancel = ((TextView) findViewById(R.id.common_dialog_cancel));
		// This runs inside the base constructor, before the title is set, so it checks the
		// layout's initial text; setDialogHead and setDialogContent show the views again.
		if (diallogTitle.getText() == null || diallogTitle.getText().toString().equals("")) {
			diallogTitle.setVisibility(View.GONE);
		}
		if (dialogContent.getText() == null || dialogContent.getText().toString().equals("")) {
			dialogContent.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setDialogHead(String head) {
		diallogTitle.setText(head);
		// A null or "" head hides the title and any other string shows it; for example "Tip" makes
		// it VISIBLE and "" makes it GONE.
		diallogTitle.setVisibility(head == null || head.equals("") ? View.GONE
				: View.VISIBLE);
	}

	@Override
	protected void setDialogContent(String content) {
		dialogContent.setText(content);
		// Same rule as the title: null or empty content collapses the view.
		dialogContent.setVisibility(content == null || content.equals("") ? View.GONE
				: View.VISIBLE);
	}

}
