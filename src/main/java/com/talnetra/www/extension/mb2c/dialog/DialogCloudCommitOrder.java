/*
 * Shows a centered, full-width dialog with two buttons: one opens the scan screen and the other
 * opens the fitting room detail screen, and each closes the dialog afterwards. Callers set
 * isShowCode and appointmentInfo through the setters before a button is tapped, because the click
 * listener reads those fields at tap time. Touching outside or pressing back also closes the
 * dialog.
 */
package com.talnetra.www.extension.mb2c.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talnetra.www.R;
import com.talnetra.www.designer.cloudstores.CloudFittingRoomDetailActivity;
import com.talnetra.www.designer.cloudstores.bean.AppointmentInfo;
import com.talnetra.www.designer.cloudstores.scan.activity.CaptureActivity;

public class DialogCloudCommitOrder extends Dialog {

	private Activity mcontext;
	private Button btn_continue, btn_cloud_commit_order;
	private boolean isShowCode;
	private AppointmentInfo appointmentInfo;

	public boolean isShowCode() {
		return isShowCode;
	}

	public void setShowCode(boolean isShowCode) {
		this.isShowCode = isShowCode;
	}

	public AppointmentInfo getAppointmentInfo() {
		return appointmentInfo;
	}

	public void setAppointmentInfo(AppointmentInfo appointmentInfo) {
		this.appointmentInfo = appointmentInfo;
	}

	/**
	 * mClickListener is a field initializer, so it is assigned after super returns and before this
	 * body runs, which lets initView attach a non-null listener.
	 */
	public DialogCloudCommitOrder(Activity context) {
		super(context, R.style.Theme_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		this.mcontext = context;
		setContentView(R.layout.dialog_cloud_commit_order);
		initView();
		Window wind = getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();

		wind.setWindowAnimations(R.style.dialogAnim);

		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.CENTER;
		getWindow().setAttributes(layoutParams);
	}

	private void initView() {
		btn_continue = (Button) findViewById(R.id.btn_continue);
		btn_cloud_commit_order = (Button) findViewById(R.id.btn_cloud_commit_order);
		btn_continue.setOnClickListener(mClickListener);
		btn_cloud_commit_order.setOnClickListener(mClickListener);
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Passes the whole appointmentInfo, even when it is null, together with fromWhere 3.
			case R.id.btn_continue:
				// 跳转到云试衣间的试穿页面
				Intent intentFitting = new Intent(mcontext, CaptureActivity.class);
				intentFitting.putExtra("fromWhere", 3);
				intentFitting.putExtra("appointment", appointmentInfo);
				mcontext.startActivity(intentFitting);
				dismiss();
				break;
			case R.id.btn_cloud_commit_order:
				Intent intentTry = new Intent(mcontext, CloudFittingRoomDetailActivity.class);
				intentTry.putExtra("isShowCode", isShowCode);
				// Without an appointment only isShowCode is sent, so the detail screen gets no
				// appointment ID, number, org code or fitting name.
				if(appointmentInfo != null) {
					intentTry.putExtra("appointmentID", appointmentInfo.getAppointmentID());
					intentTry.putExtra("appointmentNO", appointmentInfo.getAppointmentNo());
					intentTry.putExtra("orgCode", appointmentInfo.getOrgCode());
					intentTry.putExtra("fittingName", appointmentInfo.getFittingName());
				}
				mcontext.startActivity(intentTry);
				dismiss();
				break;
			default:
				break;
			}
		}
	};

}
