/*
 * Lets the user choose between the WX and ZFB payment types with two radio buttons kept mutually
 * exclusive, and reports the choice through a callback on the confirm button. The base constructor
 * runs initialView to bind the views and listeners, and this constructor then stores the initial
 * type and checks the matching radio. The radio listeners and row taps update payTypeString
 * whenever a radio becomes checked.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnetra.www.R;

public class PayWayDialog extends BaseDialog {

	private TextView diallogTitle;

	private TextView dialogContent;

	private Button confirm;

	private Button cancel;

	private RadioButton radioWX;
	private RadioButton radioZfb;

	private LinearLayout chkWX_layout;
	private LinearLayout chkZfb_layout;

	private String payTypeString ;

	/**
	 * payType must be non-null, since initData calls equals on it.
	 */
	public PayWayDialog(Context context, String title, String payType) {
		super(context);
		payTypeString = payType;

		initData();
	}
	@Override
	protected int genViewResource() {
		return R.layout.custom_payway_dialog;
	}

	@Override
	public void setLeftButton(CharSequence text,
			View.OnClickListener onClickListener) {
		super.setLeftButton(text, onClickListener);
		cancel.setText(text);
		cancel.setOnClickListener(onClickListener);
	}

	@Override
	public void setRightButton(CharSequence text,
			View.OnClickListener onClickListener) {
		super.setRightButton(text, onClickListener);
		confirm.setText(text);
		confirm.setOnClickListener(onClickListener);
	}

	
	public interface ConfirmCallBack{
		public void  callBack(String payType);
	}
	
	//确定支付方式
	public void  setRightButton(CharSequence text,final ConfirmCallBack callBack) {
			confirm.setText(text);
			confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					callBack.callBack(payTypeString);
				}
			});
	}

	private void initData() {
		// Checking a radio fires its listener, which unchecks the other radio and sets
		// payTypeString; so a value such as "ALI" ends up as "ZFB" when radioZfb was not already
		// checked.
		if(payTypeString.equals("WX")){
			radioWX.setChecked(true);
		}else{
			radioZfb.setChecked(true);
		}
	}

	@Override
	protected void initialView() {
		confirm = ((Button) findViewById(R.id.dialog_confirm));
		cancel = ((Button) findViewById(R.id.dialog_cancel));
		radioWX = (RadioButton) findViewById(R.id.radio_wx);
		radioZfb = (RadioButton) findViewById(R.id.radio_zfb);

		chkWX_layout = (LinearLayout) findViewById(R.id.chkWX_layout);
		chkZfb_layout = (LinearLayout) findViewById(R.id.chkZfb_layout);

		chkWX_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row toggles the radio: a first tap checks WX, and a second tap
				// unchecks it while payTypeString stays "WX".
				radioWX.setChecked(!radioWX.isChecked());
				if (radioWX.isChecked()) {
					payTypeString = "WX";
				}
			}
		});

		chkZfb_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				radioZfb.setChecked(!radioZfb.isChecked());
				if (radioZfb.isChecked()) {
					payTypeString = "ZFB";
				}
			}
		});

		// Keeps the two radios exclusive: when WX becomes checked, ZFB is unchecked and the type
		// becomes "WX"; the ZFB listener mirrors this.
		radioWX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					radioZfb.setChecked(false);
					payTypeString = "WX";
				}
			}
		});
		
		radioZfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					radioWX.setChecked(false);
					payTypeString = "ZFB";
				}
			}
		});

	}

	@Override
	protected void setDialogHead(String head) {
		super.setDialogHead(head);
		// The base version does nothing; the text is set only when a title view has been assigned.
		if (diallogTitle != null) {
			diallogTitle.setText(head);
		}
	}


}
