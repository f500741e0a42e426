/*
 * Displays one voucher with a single action button and lets a logged-in user receive it.
 * setActivity must run before deliver or a click, since the end time it stores is read by deliver,
 * updateVoucher and onClick, and receiveVoucher needs its activityId. deliver fills the texts and
 * chooses the button state from the end time, right_num against total_num, and isGet. A click with
 * isGet true and time left calls receiveVoucher, whose VoucherGetCallback bumps the counts and
 * calls updateVoucher to redraw.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.VouchersVo;

public class VoucherItemView extends LinearLayout implements View.OnClickListener, ResponseSink {
	
	/**
	 * Current voucher; package-visible so VoucherGetCallback can change its counts in place.
	 */
	VouchersVo voucher;
	private TextView[] infoViews = new TextView[3];
	private Button actionButton;
	/**
	 * Parsed afresh from the voucher's string counts on each deliver and updateVoucher.
	 */
	private Integer totalNum;
	private Integer rightNum;
	/**
	 * Activity end time from setActivity. UUtil.getSecondsUntil returns a negative value for it
	 * once the activity has ended.
	 */
	private String endTimeText;
	private String startTime;
	private String endTime;
	private String voucherName;
	private String voucherCode;
	private Integer activityId;

	public VoucherItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.item_voucher_layout, this);
		bindViews();
	}

	private void bindViews() {
		actionButton = (Button) findViewById(R.id.voucher_action_button);
		actionButton.setOnClickListener(this);
		infoViews[0] = (TextView) findViewById(R.id.voucher_title);
		infoViews[1] = (TextView) findViewById(R.id.voucher_info);
		infoViews[2] = (TextView) findViewById(R.id.voucher_time_box);
	}

	/**
	 * Builds the request from the stored UserVo's phone and user name, the current user id,
	 * activityId and the voucher code captured in deliver. activityId is unboxed here, so
	 * setActivity must have been called.
	 */
	private void receiveVoucher() {
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		String phone = userVo.getPhone();
		ResultCallback callback = new VoucherGetCallback(this);
		ApiClient.receiveVouchers(activityId.intValue(), UUtil.getCurrentUserId(), voucherCode, phone,
				userVo.userName, callback);
	}
	
	/**
	 * Redraws after a successful receive. It checks time, then stock, in the same order as
	 * deliver, but its last branch compares user_num with part_num instead of reading isGet. When
	 * they match, isGet is cleared so a later click only shows the already-received warning.
	 */
	final void updateVoucher(Object object) {
		voucher = (VouchersVo) object;
		// 先进行范票领取动作判断
		totalNum = Integer.parseInt(voucher.total_num);
		rightNum = Integer.parseInt(voucher.right_num);
		long sec = UUtil.getSecondsUntil(endTimeText);
		if (sec < 0) {
			// 活动已结束
			actionButton.setText("已结束");
			actionButton.setBackgroundResource(R.drawable.gray_button_bg);
			actionButton.setTextColor(getContext().getResources().getColor(R.color.app_text_placeholder));
			actionButton.setEnabled(true);
			actionButton.setOnClickListener(this);
		} else if (rightNum >= totalNum) {
			voucher.isGet = false;
			actionButton.setText("已领完");
			actionButton.setEnabled(true);
			actionButton.setBackgroundResource(R.drawable.gray_button_bg);
			actionButton.setTextColor(getContext().getResources().getColor(R.color.app_text_placeholder));
			
			CustomToast.makeText(getContext(), "范票领取成功!",CustomToast.TOAST_SUCCESS).show();
		} else {
			// Example: user_num "1" and part_num just raised from "0" to "1" match, so the button
			// shows the received state.
			if( Integer.parseInt(voucher.user_num) == Integer.parseInt(voucher.part_num)){
				voucher.isGet = false;
				actionButton.setText("已领取");
				actionButton.setEnabled(true);
				actionButton.setBackgroundResource(R.drawable.gray_button_bg);
				actionButton.setTextColor(getContext().getResources().getColor(R.color.app_text_placeholder));
				
				CustomToast.makeText(getContext(), "范票领取成功!", CustomToast.TOAST_SUCCESS).show();
			}else{
				actionButton.setText("领 取");
				actionButton.setEnabled(true);
				actionButton.setBackgroundResource(R.drawable.orgnge_button_bg);
				actionButton.setTextColor(getContext().getResources().getColor(R.color.white));
				actionButton.setOnClickListener(this);
			}
		}
	}
	
	public void setActivity(int activityId, String endTimeText) {
		this.activityId = activityId;
		this.endTimeText = endTimeText;
	}

	@Override
	public void bindHandler(Handler handler) {
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void deliver(Object object) {
		if (object != null) {
			voucher = (VouchersVo) object;
			totalNum = Integer.parseInt(voucher.total_num);
			rightNum = Integer.parseInt(voucher.right_num);
			// Both use dates are formatted once here and joined as start-end in the third text.
			startTime = UUtil.formatDateString(voucher.use_start_time, true);
			endTime = UUtil.formatDateString(voucher.use_end_time, true);
			voucherName = voucher.name;
			voucherCode = voucher.vouchers;
			int totalNumber = rightNum > totalNum ? totalNum : rightNum;
			infoViews[0].setText(voucherName);
			infoViews[1].setText(voucher.info);
			infoViews[2].setText("使用期限:" + startTime + "-" + endTime);
			
			// Order matters: an ended activity wins over stock, and stock wins over the user's own
			// isGet state.
			long sec = UUtil.getSecondsUntil(endTimeText);
			if (sec < 0) {
				// 活动已结束
				actionButton.setText("已结束");
				actionButton.setBackgroundResource(R.drawable.gray_button_bg);
				actionButton.setTextColor(getContext().getResources().getColor(R.color.app_text_placeholder));
				actionButton.setEnabled(true);
				actionButton.setOnClickListener(this);
			} else if (rightNum >= totalNum) {
				actionButton.setText("已领完");
				actionButton.setBackgroundResource(R.drawable.gray_button_bg);
				actionButton.setTextColor(getContext().getResources().getColor(R.color.app_text_placeholder));
				actionButton.setEnabled(true);
				actionButton.setOnClickListener(this);
			} else {
				// isGet false shows the received label and true shows the receive label; both keep
				// the orange background.
				if(!voucher.isGet){
					actionButton.setText("已领取");
					actionButton.setEnabled(true);
					actionButton.setBackgroundResource(R.drawable.orgnge_button_bg);
					actionButton.setTextColor(getContext().getResources().getColor(R.color.white));
					actionButton.setOnClickListener(this);
				}else{
					actionButton.setText("领 取");
					actionButton.setEnabled(true);
					actionButton.setBackgroundResource(R.drawable.orgnge_button_bg);
					actionButton.setTextColor(getContext().getResources().getColor(R.color.white));
					actionButton.setOnClickListener(this);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voucher_action_button:
			// Nothing happens unless UserHelper.checkLogin returns true.
			if (UserHelper.checkLogin(getContext(), true)) {
				long sec = UUtil.getSecondsUntil(endTimeText);
				
				// isGet gates the request: when false, only a warning toast appears. When true
				// with time left, receiveVoucher is sent; when time has run out, the button is
				// reset to the ended state and an expired toast appears.
				if (voucher.isGet) {
					if (sec < 0) {
						// 活动已结束
						actionButton.setText("已结束");
						actionButton.setBackgroundResource(R.drawable.gray_button_bg);
						actionButton.setTextColor(getContext().getResources().getColor(R.color.app_text_placeholder));
						actionButton.setEnabled(true);
						actionButton.setOnClickListener(this);
						CustomToast.makeText(getContext(), "活动已过期", CustomToast.TOAST_WARNING).show();
					} else {
						receiveVoucher();
					}
				} else {
					CustomToast.makeText(getContext(), "您已领过此卷哦", CustomToast.TOAST_WARNING).show();
				}
			}
			break;
		default:
			break;
		}
	}

}
