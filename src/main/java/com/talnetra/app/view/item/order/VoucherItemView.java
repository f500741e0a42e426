/*
 * Displays one voucher of an activity and lets a logged-in user claim it. deliver parses the
 * VouchersVo counts, maps the trigger type to a background, fills the texts and progress bar, and
 * sets the state of the claim button. setActivityInfo must supply the activity id and expiry time
 * before any click. A click checks login and expiry, then receiveVoucher calls
 * ApiClient.receiveVouchers with a VoucherReceiveCallback. On success the callback raises the
 * counts on the shared voucher object and calls bindVoucher to refresh the count and the button.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.VouchersVo;

public class VoucherItemView extends LinearLayout implements View.OnClickListener, ResponseSink {

	private ImageView[] icons = new ImageView[2];
	/**
	 * Index 0 holds the voucher name, 1 its info, 2 the validity period and 3 the claimed count.
	 */
	private TextView[] textViews = new TextView[4];
	private Button receiveButton;
	private RelativeLayout backgroundLayout;
	private ProgressBar progressBar;
	private String voucherName;
	private String voucherCode;
	private Integer activityId;
	private String expireTime;
	/**
	 * Package-private so that VoucherReceiveCallback can update its counts in place after a
	 * successful claim.
	 */
	VouchersVo voucher;
	private String useStartTime;
	private String useEndTime;
	private String triggerType;
	private Integer totalNum;
	private Integer rightNum;

	public VoucherItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(getContext(), R.layout.viewgroup_activity_voucher_item, this);
		initViews();
	}

	private void initViews() {
		receiveButton = (Button) findViewById(R.id.activity_vouchers_button_receive);
		receiveButton.setOnClickListener(this);

		textViews[0] = (TextView) findViewById(R.id.activity_vouchers_top_textview);
		textViews[1] = (TextView) findViewById(R.id.vouchers_explain_tv);
		textViews[2] = (TextView) findViewById(R.id.activity_vouchers_time_textview);
		textViews[3] = (TextView) findViewById(R.id.tv_has_taken);
		progressBar = (ProgressBar)findViewById(R.id.progress_horizontal);
		backgroundLayout = (RelativeLayout) findViewById(R.id.relative_layout_bg);
	}

	/**
	 * Builds a one-button dialog whose neutral button closes it through DismissDialogListener; it
	 * serves both the expiry notice and the success message.
	 */
	void showDialog(String title, String content) {
		GeneralDialog dialog = new GeneralDialog(getContext());
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.setBtnNum(1);
		dialog.widthScale(0.85f);
		dialog.setTitleLineColor(getResources().getColor(R.color.border_click));
		dialog.setTitleLineHeight(2);
		dialog.setTitleTextColor(getResources().getColor(R.color.border_click));
		dialog.setTitleTextSize(19);
		dialog.setTitleHeight(69f);
		dialog.setNeutralButton("确定",new DismissDialogListener(this, dialog));
		dialog.show();
	}

	private void receiveVoucher() {
		// Reads the stored UserVo for the phone and user name, and sends them along with
		// activityId, the current user id and voucherCode.
		UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		String mobilePhone = vo.getPhone();
		ApiClient.receiveVouchers(activityId,UUtil.getCurrentUserId(),voucherCode,mobilePhone,vo.userName,new VoucherReceiveCallback(this));
	}

	/**
	 * Refreshes only the claimed count and the button after a claim, not the progress bar or the
	 * other texts. partNum caps the shown count at the total; for example, right_num 101 with
	 * total 100 shows 100/100.
	 */
	final void bindVoucher(Object vo) {
		this.voucher = (VouchersVo) vo;
		totalNum = Integer.parseInt(voucher.total_num);
		rightNum = Integer.parseInt(voucher.right_num);
		Integer partNum = rightNum > totalNum ? totalNum : rightNum;
		textViews[3].setText("已领取"+partNum+"/"+totalNum+"张");
		if(rightNum>=totalNum){
			receiveButton.setText("已领取");
			receiveButton.setEnabled(false);
			receiveButton.setOnClickListener(null);
		}else if(Integer.parseInt(voucher.user_num) == Integer.parseInt(voucher.part_num)){
			// 等于每人最大领取数
			receiveButton.setText("已领取");
			receiveButton.setEnabled(false);
		}else{
			receiveButton.setText("领取范票");
			receiveButton.setEnabled(true);
		}
	}

	/**
	 * Must run before a click, because onClick reads expireTime and receiveVoucher sends
	 * activityId.
	 */
	public void setActivityInfo(int id, String expireTime) {
		this.activityId = id;
		this.expireTime = expireTime;
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object vo) {
		if (vo != null) {
			voucher = (VouchersVo) vo;
			// Integer.parseInt throws NumberFormatException unless both counts are plain integer
			// strings, and trigger_type must be non-null for the equals calls below.
			totalNum = Integer.parseInt(voucher.total_num);
			rightNum = Integer.parseInt(voucher.right_num);

			triggerType = voucher.trigger_type;

			// Codes 1 to 4 become names; any other value stays as received.
			if(triggerType.equals("1")){
				triggerType = "PROD";
			}else if(triggerType.equals("2")){
				triggerType = "BRAND";
			}else if(triggerType.equals("3")){
				triggerType = "ALL";
			}else if(triggerType.equals("4")){
				triggerType = "COLLOATION";
			}

			useStartTime = UUtil.formatDateString(voucher.use_start_time,true);
			useEndTime = UUtil.formatDateString(voucher.use_end_time,true);
			voucherName = voucher.name;
			voucherCode = voucher.vouchers;
			Integer partNum = rightNum > totalNum ? totalNum : rightNum;
			textViews[0].setText(voucherName);
			textViews[1].setText(voucher.info);
			textViews[2].setText("使用期限:" + useStartTime + "-" +useEndTime);
			textViews[3].setText("已领取"+partNum+"/"+totalNum+"张");
			// Computed in double; for example, 30 claimed of 120 gives 25. A total of 0 gives
			// Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
			progressBar.setProgress((int)(rightNum*1.0/totalNum*100));
			// Only ALL, BRAND and PROD set a background; COLLOATION and unknown types keep the
			// current one.
			if(triggerType.equals("ALL")){
				backgroundLayout.setBackgroundResource(R.drawable.bg_vouchers_all);
			}else if(triggerType.equals("BRAND")){
				backgroundLayout.setBackgroundResource(R.drawable.bg_vouchers_brand);
			}else if(triggerType.equals("PROD")){
				backgroundLayout.setBackgroundResource(R.drawable.bg_vouchers_prod);
			}

			// When the voucher is used up, the listener is removed as well, which is why the
			// claimable branch attaches it again. When isGet is false, the button also shows the
			// claimed label and is disabled.
			if(rightNum>=totalNum){
				receiveButton.setText("已领取");
				receiveButton.setEnabled(false);
				receiveButton.setOnClickListener(null);
			}else if(!voucher.isGet) {
				receiveButton.setText("已领取");
				receiveButton.setEnabled(false);
			}else{
				receiveButton.setText("领取范票");
				receiveButton.setEnabled(true);
				receiveButton.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_vouchers_button_receive:
			if ( !UserHelper.checkLogin(getContext(), true)) {
				return;
			}
			// A negative result counts as an expired activity; only a voucher with isGet set goes
			// on to the expiry check and the request.
			long diffInSecs = UUtil.getSecondsUntil(expireTime);

			if(voucher.isGet){
				if (diffInSecs < 0) {
					showDialog("温馨提示","活动已过期");
					return;
				}else{
					receiveVoucher();
				}
			}
			break;

		default:
			break;
		}
	}

}
