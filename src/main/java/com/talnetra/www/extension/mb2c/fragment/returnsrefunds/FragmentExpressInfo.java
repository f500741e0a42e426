/*
 * Records how a returned parcel is shipped back. The user picks a carrier in
 * Mb2cActExpressBussiness, which arrives here as an ACTION_EXPRESS_SELECT bus event, then types
 * the tracking number, an optional fee and a note. isCheckPass gates postExpressInfo, which sends
 * these fields with the return id from the arguments to "ReturnRetailCreate". On success it posts
 * ACTION_EXPRESS_CREATE_SUCCESS and closes the activity. EventBus registration in initialView is
 * paired with unregistration in onDestroy.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActExpressBussiness;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ExpressFilter;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentExpressInfo extends BaseFragment implements OnEventMainThread {

	private LinearLayout  linear_choose_express;
	private TextView tv_express_name;
	private EditText edit_express_no;
	private EditText edit_express_fee;
	private EditText edit_express_description;
	/**
	 * Set only by onEventMainThread; postExpressInfo reads its id and name.
	 */
	private ExpressFilter expressFilter;  // 当前的承运商
	private String returnGoodsId;  // 退货单id
	
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_express_info;
	}

	@Override
	protected void initialView() {
		super.initialView();
		linear_choose_express = (LinearLayout) findViewById(R.id.linear_choose_express);
		tv_express_name = (TextView) findViewById(R.id.tv_express_name);
		edit_express_no = (EditText) findViewById(R.id.edit_express_no);
		edit_express_fee = (EditText) findViewById(R.id.edit_express_fee);
		edit_express_description = (EditText) findViewById(R.id.edit_express_description);
		// Return id supplied by the caller through the "key_return_goods_id" argument and sent to
		// the server as returN_ID.
		returnGoodsId = getArguments().getString("key_return_goods_id");
		
		setOnClick(R.id.linear_choose_express);
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btnSubmit);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onFillData() {
		super.onFillData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnSubmit:
			if (isCheckPass()) {
				postExpressInfo();
			}
			break;
		case R.id.linear_choose_express:
			Intent intent=new Intent(getActivity(),Mb2cActExpressBussiness.class);
			getActivity().startActivity(intent);
			break;
		}
	}
	/**
	 * Checks run in order and only the first failing one is reported: the carrier label still
	 * showing its placeholder, then an empty tracking number, then a negative fee.
	 */
	private boolean isCheckPass() {
		boolean result = false;
		String expressNo = edit_express_no.getText().toString().trim();
		String expressFee = edit_express_fee.getText().toString().trim();
		if (tv_express_name.getText().equals("选择快递承运商")) {
			alertMessage("请选择快递承运商");
		}else if (TextUtils.isEmpty(expressNo)) {
			alertMessage("请输入快递单号");
		}else if (!TextUtils.isEmpty(expressFee)&&  // 快递费用可以为空
				Double.valueOf(Utils.decimalFormat
						(Double.valueOf(expressFee)))<0) {
			// Reached for a fee such as "-3". Fee text that is not a number makes Double.valueOf
			// throw NumberFormatException before any message is shown.
			alertMessage("输入的快递费用无效");
		}else{
			result = true;
		}
		return result;
	}
	// 提交物流信息
	private void postExpressInfo()
	{
		showProgress("正在提交......");
		// "HH" is the 24-hour clock, so 14:05 and 02:05 format differently.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		Map<String, Object> params = new HashMap<String, Object>();
		String expressNo = edit_express_no.getText().toString().trim();
		String expressFee = edit_express_fee.getText().toString().trim();
		// An empty fee passes isCheckPass, so it is sent as "0".
		if (TextUtils.isEmpty(expressFee)) {
			expressFee = "0";
		}
			
		params.put("returN_ID", returnGoodsId);
		params.put("expresS_ID", expressFilter.getId());
		params.put("expresS_NO", expressNo);
		params.put("expressname", expressFilter.getName());
		params.put("fee", expressFee);
		params.put("returN_TIME", date);
		params.put("returN_DESC", edit_express_description.getText().toString());
		// The user id comes from the UserVo stored in PreferenceStore.
		params.put("userid",PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("ReturnRetailCreate", params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// Only a response with isSuccess true posts the event and closes the screen; any
				// other response leaves the user on the form.
				if (response.optBoolean("isSuccess")) {
					alertMessage("创建快递单成功");
					BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.ACTION_EXPRESS_CREATE_SUCCESS");
					EventBus.getDefault().post(baseEvent);
					getActivity().finish();
				}
			}


			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				
			}

			@Override
			public void onFinish() {
				// Closes the progress dialog opened at the start of postExpressInfo, whatever the
				// outcome.
				closeProgress();
			}

			
		});
	}
	
	@Override
	public void onEventMainThread(BaseEvent baseEvent) {
		// expressFilter is replaced even when the event carries null. The label and its color
		// change only for a real carrier, so isCheckPass keeps seeing the placeholder until one is
		// chosen.
		if(baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_EXPRESS_SELECT")){
			expressFilter=(ExpressFilter) baseEvent.get("key_order_express");
			if (expressFilter!=null) {
				tv_express_name.setText(expressFilter.getName());
				tv_express_name.setTextColor(getResources().getColor(R.color.c353535));
			}
		}
	}
	
}
