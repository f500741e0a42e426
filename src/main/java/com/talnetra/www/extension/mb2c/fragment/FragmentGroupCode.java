/*
 * Shows a fixed-title group QR-card screen whose only handled action is the back button, which
 * finishes the hosting activity.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;

/**
 * 群二维码名片
 */
public class FragmentGroupCode extends BaseFragment {

	private TextView lblTitle;
	private Button btnTop;

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_group_code;
	}

	@Override
	protected void initialView() {
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		btnTop = (Button) findViewById(R.id.btnTop);

		setOnClick(R.id.btnBack);
	}

	@Override
	protected void onFillData() {
		lblTitle.setText("群二维码名片");
		// btnTop is found and restyled, but no click handler is set for it here, so onClick only
		// reacts to btnBack.
		btnTop.setBackgroundResource(R.drawable.ico_pullmore_pressed);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

}
