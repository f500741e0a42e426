/*
 * Lets the user apply for a refund on one order line. onFillData reads the order detail, fee and
 * order number from the fragment arguments, and it seeds the quantity picker with the full ordered
 * quantity. onClick checks the chosen reason before postReturnInfoToServer sends the request to
 * "RefundAppCreate". The reason is picked in Mb2cActReason and comes back as an
 * ACTION_CHOOSE_RESON bus event handled in onEventMainThread, so the fragment registers with
 * EventBus in initialView and unregisters in onDestroy. A successful submit posts
 * APPLAY_RETUNDMONEY_SUCCESS and closes the activity.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActReason;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.view.AddMinusView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentApplyReturnMoney extends BaseFragment implements OnEventMainThread {

	private EditText editContent;
	private EditText editDescription;
	private String orderNo;
	private OrderDetailFilter orderFilter;

	/**
	 * Order-level fee read from "key_order_fee"; the quantity listener adds it only when the whole
	 * quantity is returned.
	 */
	private double fee;
	private double productDisAmount;
	private int productQty;
	private double productSinglePrice;

	private double productPrice;
	private double productAmount;

	private Button btnSubmit;
	private TextView tv_more_qty;
	private AddMinusView addsubminus;
	private TextView tv_refund_case;
	private TextView tv_retund_product_name;

	/**
	 * Reason label text and description captured in onClick at submit time and then read by
	 * postReturnInfoToServer.
	 */
	private String returnCase;
	private String refundDescription;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_return_money;
	}

	@Override
	protected void initialView() {
		super.initialView();

		editContent = (EditText) findViewById(R.id.edit_return_corse);
		editDescription = (EditText) findViewById(R.id.edit_return_money_description);
		addsubminus = (AddMinusView) findViewById(R.id.addsubminus); // 数量选择框
		tv_retund_product_name = (TextView) findViewById(R.id.tv_retund_product_name);
		tv_refund_case = (TextView) findViewById(R.id.tv_refund_case); // 退款原因选择
		tv_more_qty = (TextView) findViewById(R.id.tv_more_qty); // 最多可退数量

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		setOnClick(R.id.btnSubmit);
		setOnClick(R.id.btnBack);
		setOnClick(R.id.linear_refund_case);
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

		// The parcelable detail must be present in the arguments, because every later product
		// lookup in this fragment goes through it.
		orderFilter = getArguments().getParcelable("key_order_tail");
		orderNo = getArguments().getString(
				"key_order_number");
		fee = getArguments().getDouble("key_order_fee");
		tv_retund_product_name.setText(orderFilter.getOrderProductCls()
				.getProductInfo().getProdName());

		productQty = orderFilter.getOrderDetailInfo().getOrderQty(); // 获取订单详情中的所有产品数量
		productSinglePrice = orderFilter.getOrderDetailInfo().getActPrice();
		productDisAmount = orderFilter.getOrderDetailInfo().getDisAmount();

		// With unit price 10, quantity 3, fee 5 and discount 2, productPrice is 30 and
		// productAmount is 30 + 5 - 2 = 33.
		productPrice = productSinglePrice * productQty;
		productAmount = productPrice + fee - productDisAmount;
		tv_more_qty.setText(String.format("最多%s件", productQty));

		addsubminus.setMaxStockCount(productQty);
		// The picker starts at productQty, and setMaxStockCount caps it at that value.
		addsubminus.getEtInput().setText(String.valueOf(productQty)); // 默认显示全部退货
		addsubminus.setTextChangeListener(new AddMinusView.TextChangeListener() {
			@Override
			public void onTextChange(View v, String number) {
				// Trace with unit price 10, quantity 3, fee 5 and discount 2. Picking 3 gives 10*3
				// + 5 - 2 = 33. Picking 2 gives 10*2 - 2/3, about 19.33, because the division
				// binds before the subtraction. A value above productQty leaves price at 0.
				double price = 0;
				// Integer.parseInt throws NumberFormatException if the picker text is empty or not
				// a whole number.
				int qty = Integer.parseInt(number);
				if (qty <= productQty) {
					if (qty == productQty) { // 全部退货时包含运费
						price = productSinglePrice * qty + fee
								- productDisAmount;
					} else {
						price = productSinglePrice
								* qty
								- productDisAmount
								/ productQty;
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.btnSubmit:
			// The label keeps the placeholder prompt until a reason event arrives, so both an
			// empty label and the placeholder block submission and show the alert instead.
			returnCase = tv_refund_case.getText().toString();
			refundDescription = editDescription.getText().toString();
			if (!TextUtils.isEmpty(returnCase)
					&& !returnCase.equals("选择退款原因")) {
				postReturnInfoToServer(); 
			}else{
				alertMessage("请选择退款原因");
			}
			break;
		case R.id.linear_refund_case: // 退款原因
			chooseRefundMoneyCase(v);
			break;
		}
	}

	/**
	 * The boolean extra makes the reason list load refund reasons, and FragmentReason reads the
	 * same key. The choice comes back through EventBus, not through an activity result.
	 */
	private void chooseRefundMoneyCase(View v) {
		Intent intent = new Intent(getActivity(), Mb2cActReason.class);
		intent.putExtra("key_reason_is_money", true);
		getActivity().startActivity(intent);
	}

	private void postReturnInfoToServer() {
		showProgress("正在提交数据....");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderno", orderNo);
		params.put("reason", returnCase);
		params.put("description", refundDescription);
		// Both the user id and the nick name come from the UserVo stored in PreferenceStore, so a
		// user must be stored before submitting.
		params.put("userid",
				(PreferenceStore.getInstance().getStoredObject(UserVo.class,
						UserVo.class)).getUserId());

		params.put("creatE_USER", (PreferenceStore.getInstance().getStoredObject(UserVo.class,
						UserVo.class)).nickName);
		if(OrderRetrurnGoodsMoneyFactory.isApplyReturnGoods){
			// 申请退款退货时附带签收状态
			params.put("UuserConfirmReceiptStatus", "2");
		}

		// Only one product entry is sent, and its quantity is the raw text currently in the
		// picker.
		ArrayList<Map<String, String>> jsonArray = new ArrayList<>();
		Map<String, String> jsPayMentObject = new HashMap<>();
		jsPayMentObject.put("proD_ID", orderFilter.getOrderProductCls()
				.getProductInfo().getId());
		jsPayMentObject.put("refunD_QTY", addsubminus.getEtInput().getText()
				.toString());
		jsonArray.add(jsPayMentObject);

		params.put("refundProdDtlList", jsonArray);
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
				"RefundAppCreate", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The HTTP call can succeed while the server still rejects the request.
						// isSuccess decides which case applies, and on rejection the server's
						// message is shown.
						if (response.optBoolean("isSuccess")) {
							BaseEvent baseEvent = new BaseEvent(
									"com.jalvitia.fafa.extension.APPLAY_RETUNDMONEY_SUCCESS");
							// Posted before finish so that listeners elsewhere can refresh once
							// this screen closes.
							EventBus.getDefault().post(baseEvent);
							alertMessage("申请退款提交成功");
							getActivity().finish();
						} else {
							alertMessage(response.optString("message"));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						alertMessage("申请退款失败");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						alertMessage("申请退款失败");
					}

					@Override
					public void onFinish() {
						closeProgress();
					}

				});
	}

	@Override
	public void onEventMainThread(BaseEvent baseEvent) {
		// Only the reason-choice action is handled; other events on the bus are ignored.
		if (baseEvent == null) {
			return;
		}
		if (baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_CHOOSE_RESON")) {
			String reasonValue = (String) baseEvent
					.get("key_reason_value");
			tv_refund_case.setText(reasonValue);
		}
	}

}
