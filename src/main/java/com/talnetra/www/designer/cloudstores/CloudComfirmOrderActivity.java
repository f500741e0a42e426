/*
 * Confirms an appointment: it shows the appointment number and has CloudInfoManager render a
 * 300×300 code image for it.
 */
package com.talnetra.www.designer.cloudstores;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.designer.cloudstores.manager.CloudInfoManager;

public class CloudComfirmOrderActivity extends BasePopupActivity{

	private TextView tv_success_desc;
	private ImageView iv_order_code;
	
	private int appointmentID;
	private String appointmentNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloudconfirm_order);
		
		tv_success_desc = (TextView) findViewById(R.id.tv_success_desc);
		iv_order_code = (ImageView) findViewById(R.id.iv_order_code);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The extras are read in onResume, so the text and code image are rebuilt each time the
		// screen comes back. AppointmentID is 0 when the extra is missing.
		appointmentID = getIntent().getIntExtra("AppointmentID", 0);
		appointmentNo = getIntent().getStringExtra("AppointmentNo");
		tv_success_desc.setText(appointmentNo);
		
		// The code image is made from the appointment number and drawn into iv_order_code at 300
		// by 300, with the activity's handler passed along.
		CloudInfoManager.getInstance(this).genCode(appointmentNo, iv_order_code, 300, 300,handler);
	}
	public void backSettingClick(View v) {
		this.finish();
	}
}
