/*
 * Lets the user choose express delivery and a delivery time window, then posts both choices
 * through EventBus. initialView binds the views and then calls initDatas, which restores the
 * previous choices from the arguments, and bindListener; onClick then toggles the options. The
 * visibility of each check icon doubles as the selection state: the tap handlers test it to decide
 * whether to select or clear, and they keep selectSendFlag and selectSendTimeFlag in step with it.
 * Express is an independent on/off option, while the three time windows are mutually exclusive and
 * can all be cleared.
 */
package com.talnetra.www.extension.mb2c.fragment.orderconfirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 选择配送方式
 *
 */
public class FragmentSelectSendWay extends BaseFragment {
	/** 快递配送 */
	private RelativeLayout express;
	/** 任意时间 */
	private RelativeLayout all_day;
	/** 工作日配送 */
	private RelativeLayout work_day;
	/** 节假日配送 */
	private RelativeLayout rest_day;
	private TextView lblTitle;
	private Button btnTop;
	private ImageView delivery_address_default_icon,// express选择框
			all_selected_img, work_day_selected_img, rest_day_selected_img;

	private TextView tv_express_trance, tv_all, tv_work, tv_rest;

	/**
	 * Once toggled, selectSendFlag is "express_trances" or "", and until then it keeps the
	 * argument value. selectSendTimeFlag is "all_day", "work_day", "rest_day" or "".
	 */
	private String selectSendFlag, selectSendTimeFlag;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_orderconfirm_send_way;
	}

	@Override
	protected void initialView() {
		super.initialView();
		tv_express_trance = (TextView) findViewById(R.id.tv_express_trance);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_work = (TextView) findViewById(R.id.tv_work);
		tv_rest = (TextView) findViewById(R.id.tv_rest);
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		delivery_address_default_icon = (ImageView) findViewById(R.id.delivery_address_default_icon);
		all_selected_img = (ImageView) findViewById(R.id.all_selected_img);
		work_day_selected_img = (ImageView) findViewById(R.id.work_day_selected_img);
		rest_day_selected_img = (ImageView) findViewById(R.id.rest_day_selected_img);
		btnTop = (Button) findViewById(R.id.btnTop);
		initDatas();
		bindListener();
	}

	private void initDatas() {
		lblTitle.setText("选择配送方式");
		btnTop.setText("确定");
		btnTop.setTextColor(getResources().getColor(R.color.white));

		selectSendFlag = getArguments().getString("key_order_express_trance");
		selectSendTimeFlag = getArguments().getString("key_order_send_time");

		// Any non-empty express argument shows the express icon, while the flag itself keeps the
		// argument's text unchanged.
		if (TextUtils.isEmpty(selectSendFlag)) {
			delivery_address_default_icon.setVisibility(View.GONE);
		} else {
			delivery_address_default_icon.setVisibility(View.VISIBLE);
		}
		// A known time flag shows exactly its own icon and hides the other two. Any other value
		// leaves the icons as the layout defines them.
		if (selectSendTimeFlag.equals("all_day")) {
			all_selected_img.setVisibility(View.VISIBLE);
			work_day_selected_img.setVisibility(View.GONE);
			rest_day_selected_img.setVisibility(View.GONE);
		} else if (selectSendTimeFlag.equals("work_day")) {
			all_selected_img.setVisibility(View.GONE);
			work_day_selected_img.setVisibility(View.VISIBLE);
			rest_day_selected_img.setVisibility(View.GONE);
		} else if (selectSendTimeFlag.equals("rest_day")) {
			all_selected_img.setVisibility(View.GONE);
			work_day_selected_img.setVisibility(View.GONE);
			rest_day_selected_img.setVisibility(View.VISIBLE);
		}

	}

	private void bindListener() {
		setOnClick(R.id.btnBack);
		setOnClick(R.id.express);
		setOnClick(R.id.all_day);
		setOnClick(R.id.work_day);
		setOnClick(R.id.rest_day);
		setOnClick(R.id.btnTop);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnTop:// 确认
			// Confirming requires a time window. Express is optional and is sent as it stands,
			// possibly empty.
			if (TextUtils.isEmpty(selectSendTimeFlag)) {
				alertMessage("请选择配送时间");
				return;
			}
			// Both values are posted under the same keys that initDatas reads from the arguments.
			BaseEvent baseEvent = new BaseEvent(
					"com.jalvitia.fafa.extension.ACTION_SEND_SELECTED_WAY");
			baseEvent.put("key_order_send_time", selectSendTimeFlag);
			baseEvent.put("key_order_express_trance", selectSendFlag);
			EventBus.getDefault().post(baseEvent);
			getActivity().finish();
			break;
		// Toggles express: if the icon is shown it becomes hidden with the flag "", and if hidden
		// it becomes shown with "express_trances".
		case R.id.express:
			if (delivery_address_default_icon.getVisibility() == View.VISIBLE) {
				delivery_address_default_icon.setVisibility(View.GONE);
				selectSendFlag = "";
			} else {
				delivery_address_default_icon.setVisibility(View.VISIBLE);
				selectSendFlag = "express_trances";
			}
			break;
		// Tapping the window that is already selected clears it, leaving no time chosen, so
		// confirming will then show an alert. Tapping another window selects it and hides the
		// other two icons. The work_day and rest_day cases follow the same pattern.
		case R.id.all_day:
			if (all_selected_img.getVisibility() == View.VISIBLE) {
				all_selected_img.setVisibility(View.GONE);
				selectSendTimeFlag = "";
			} else {
				all_selected_img.setVisibility(View.VISIBLE);
				work_day_selected_img.setVisibility(View.GONE);
				rest_day_selected_img.setVisibility(View.GONE);
				selectSendTimeFlag = "all_day";
			}
			break;
		case R.id.work_day:
			if (work_day_selected_img.getVisibility() == View.VISIBLE) {
				work_day_selected_img.setVisibility(View.GONE);
				selectSendTimeFlag = "";
			} else {
				work_day_selected_img.setVisibility(View.VISIBLE);
				all_selected_img.setVisibility(View.GONE);
				rest_day_selected_img.setVisibility(View.GONE);
				selectSendTimeFlag = "work_day";
			}
			break;
		case R.id.rest_day:
			if (rest_day_selected_img.getVisibility() == View.VISIBLE) {
				rest_day_selected_img.setVisibility(View.GONE);
				selectSendTimeFlag = "";
			} else {
				rest_day_selected_img.setVisibility(View.VISIBLE);
				all_selected_img.setVisibility(View.GONE);
				work_day_selected_img.setVisibility(View.GONE);
				selectSendTimeFlag = "rest_day";
			}
			break;

		default:
			break;
		}

	}

}
