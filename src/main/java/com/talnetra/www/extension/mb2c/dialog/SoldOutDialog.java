/*
 * Shows a sold-out notice as a single-button dialog built on BaseDialog. It inflates the shared
 * confirm layout and hides the cancel view. It hides the title or body whenever its text is null
 * or empty, and by default it dismisses when the confirm view is tapped. The constructor fills the
 * title and content right after super(context), so it relies on initialView having already bound
 * the views.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.R;

/**
 * 商品售完弹出框
 */
public class SoldOutDialog extends BaseDialog {
	private TextView dialogContent, diallogTitle, confirm, cancel;

	public SoldOutDialog(Context context, String title, String content) {
		super(context);
		setDialogHead(title);
		setDialogContent(content);
	}

	@Override
	protected int genViewResource() {
		return R.layout.common_comfirm_dialog;
	}

	@Override
	public void setLeftButton(CharSequence text,
			android.view.View.OnClickListener l) {
		super.setLeftButton(text, l);
		// Replaces the dismiss listener set in initialView, so a caller-supplied listener must
		// dismiss the dialog itself if the dialog should close.
		confirm.setText(text);
		confirm.setOnClickListener(l);
	}

	@Override
	public void setRightButton(CharSequence text,
			android.view.View.OnClickListener l) {
		super.setRightButton(text, l);
		// The cancel view stays hidden from initialView; this only sets its text and listener.
		cancel.setText(text);
		cancel.setOnClickListener(l);
	}

	@Override
	protected void initialView() {
		diallogTitle = (TextView) findViewById(R.id.common_dialog_title);
		dialogContent = (TextView) findViewById(R.id.common_dialog_content);
		confirm = (TextView) findViewById(R.id.common_dialog_confirm);
		cancel = (TextView) findViewById(R.id.common_dialog_cancel);
		cancel.setVisibility(View.GONE);
		if (diallogTitle.getText() == null
				|| diallogTitle.getText().toString().equals(""))
			diallogTitle.setVisibility(View.GONE);
		if (dialogContent.getText() == null
				|| dialogContent.getText().toString().equals(""))
			dialogContent.setVisibility(View.GONE);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	@Override
	protected void setDialogHead(String head) {
		diallogTitle.setText(head);
		diallogTitle.setVisibility(head == null || head.equals("") ? View.GONE
				: View.VISIBLE);
	}

	@Override
	protected void setDialogContent(String content) {
		dialogContent.setText(content);
		dialogContent.setVisibility(content == null || content.equals("") ? View.GONE
				: View.VISIBLE);
	}
}
