/*
 * Confirmation dialog built on BaseDialog that supplies its own layout and looks up a title, a
 * content text and two buttons. Callers set the content through the constructor and the button
 * texts and handlers afterwards.
 */
package com.talnetra.www.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;

public class DialogCreateConfirm extends BaseDialog
{
	private TextView diallogTitle;
	private TextView dialogContent;
	private Button confirm;
	private Button cancel;

	public DialogCreateConfirm(Context context, String str_dialogcontent)
	{
		super(context);
		// The content TextView must already be found when super returns, since setDialogContent
		// uses the dialogContent field directly.
		setDialogContent(str_dialogcontent);
	}

	@Override
	protected int genViewResource()
	{
		return R.layout.custom_create_comfirm_dialog;
	}

	@Override
	public void setLeftButton(CharSequence text, View.OnClickListener onClickListener)
	{
		super.setLeftButton(text, onClickListener);
		// The label and handler go to the local cancel button after the base class has handled the
		// same call.
		cancel.setText(text);
		cancel.setOnClickListener(onClickListener);
	}

	@Override
	public void setRightButton(CharSequence text, View.OnClickListener onClickListener)
	{
		super.setRightButton(text, onClickListener);
		// The right side maps to the confirm button.
		confirm.setText(text);
		confirm.setOnClickListener(onClickListener);

	}

	@Override
	protected void initialView()
	{
		// These lookups assign every field that the setters depend on; calling a setter before
		// this runs would fail on a null view.
		diallogTitle = (TextView) this.findViewById(R.id.dialog_head);
		dialogContent = (TextView) this.findViewById(R.id.dialog_content);
		confirm = (Button) this.findViewById(R.id.dialog_confirm);
		cancel = (Button) this.findViewById(R.id.dialog_cancel);

	}

	@Override
	protected void setDialogHead(String body_head)
	{
		diallogTitle.setText(body_head);
	}

	@Override
	protected void setDialogContent(String dialogContent_content)
	{
		this.dialogContent.setText(dialogContent_content);
	}

}
