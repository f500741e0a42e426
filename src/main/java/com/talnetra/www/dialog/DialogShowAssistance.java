/*
 * Shows a centered dialog that a touch outside cannot dismiss, and that leads the user away from
 * the current activity. The type argument picks the visible entry: 1 shows the assistant-list
 * button and its caption, 2 shows only the assistance-info button, and any other value leaves the
 * layout's defaults. The fitting-room button is wired in every case. Each handled click opens its
 * target through Tools.jump, dismisses the dialog and finishes the host activity, so back
 * navigation does not return to it.
 */
package com.talnetra.www.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.cloudstores.CloudAssistanceListActivity;
import com.talnetra.www.designer.cloudstores.CloudFittingRoomDetailActivity;
import com.talnetra.www.designer.cloudstores.bean.OrgBasicInfo;
import com.talnetra.www.designer.sharedinfo.SharedinfoActivity;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.designer.util.Tools;

public class DialogShowAssistance extends Dialog{

	private Activity mContext;
	private OrgBasicInfo orgBasicInfo;
	private String userPid;

	public DialogShowAssistance(Activity context, OrgBasicInfo orgBasicInfo,
			String userPid,int type) {
		super(context, R.style.Theme_dialog);
		this.mContext = context;
		this.orgBasicInfo = orgBasicInfo;
		this.userPid = userPid;
		setContentView(R.layout.dialog_show_assistance);

		Window window = getWindow();
		this.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = window.getAttributes();
		int screenWidth = AndroidUtil.getScreenWidth(context);
		// The dialog is two thirds of the screen width; for example, 1080 px becomes (int) 720.0 =
		// 720 px.
		params.width = (int) (screenWidth / 1.5);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		
		Button tv_show_assistance= (Button)findViewById(R.id.tv_show_assistance);
		Button tv_show_assistance_info= (Button)findViewById(R.id.tv_show_assistance_info);
		TextView tv_assistant_cloud= (TextView)findViewById(R.id.tv_assistant_cloud);
		// Only the button made visible gets the click listener, so for a type other than 1 or 2
		// neither of these buttons reacts.
		if (type == 1) {
			tv_show_assistance.setVisibility(View.VISIBLE);
			tv_assistant_cloud.setVisibility(View.VISIBLE);
			tv_show_assistance_info.setVisibility(View.GONE);
			tv_show_assistance.setOnClickListener(mClickListener);
		} else if (type == 2){
			tv_show_assistance.setVisibility(View.GONE);
			tv_assistant_cloud.setVisibility(View.GONE);
			tv_show_assistance_info.setVisibility(View.VISIBLE);
			tv_show_assistance_info.setOnClickListener(mClickListener);
		}
		
		Button btn_fitting_room =(Button)findViewById(R.id.btn_fitting_room);
		btn_fitting_room.setOnClickListener(mClickListener);
	}
	
	/**
	 * Field initializers run right after super() and before the constructor body, so this listener
	 * is already non-null when the constructor attaches it.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_show_assistance:
				Bundle bundle = new Bundle();
				// The store list screen receives the organization code and name from the
				// OrgBasicInfo given at construction.
				bundle.putString("orgCode",orgBasicInfo.getOrG_CODE());
				bundle.putString("store.name",orgBasicInfo.getOrG_NAME());
				Tools.jump(mContext, CloudAssistanceListActivity.class,bundle);
				// The dialog is dismissed before its owning activity finishes, so the dialog
				// window is not left attached to a finished activity.
				DialogShowAssistance.this.dismiss();
				mContext.finish();
				break;
			case R.id.tv_show_assistance_info:
				Bundle mBundle= new Bundle();
				mBundle.putString("userId", userPid);
				Tools.jump(mContext, SharedinfoActivity.class,mBundle);
				DialogShowAssistance.this.dismiss();
				mContext.finish();
				break;
			case R.id.btn_fitting_room:
				// The fitting-room screen is opened without extras, whatever the type or
				// organization.
				Tools.jump(mContext, CloudFittingRoomDetailActivity.class);
				DialogShowAssistance.this.dismiss();
				mContext.finish();
				break;
			}
		}
	};
}
