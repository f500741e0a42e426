/*
 * Shows a notice dialog whose body and count line are filled by initData from two formatted string
 * resources, with a confirm view that dismisses it.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.R;

/**
 * 提示框
 */
public class TemplateDialog extends BaseDialog {
	private TextView numTv;
	private TextView systemContent;
	private TextView confirm;

	public TemplateDialog(Context context) {
		super(context);
	}

	@Override
	protected int genViewResource() {
		return R.layout.template_dialog;
	}

	@Override
	protected void initialView() {
		systemContent = (TextView) findViewById(R.id.content);
		numTv = (TextView) findViewById(R.id.numTv);
		confirm = (TextView) findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	public void initData(String name, int unLockedCount, int favCount) {
		// Both views are bound in initialView, so initData must run after that; unLockedCount
		// feeds both strings, following name in system_content and favCount in fav_num.
		systemContent.setText(context.getResources().getString(
				R.string.system_content, name, unLockedCount));
		numTv.setText(context.getResources().getString(R.string.fav_num,
				favCount, unLockedCount));
	}
}
