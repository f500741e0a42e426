/*
 * Lets a user apply to return the goods in one order detail. onFillData reads the order and order
 * number from the fragment arguments, then sets the quantity stepper's maximum and starting value
 * to the ordered quantity. Tapping the reason row opens Mb2cActReason. The chosen reason comes
 * back as an EventBus event, and onEventMainThread writes it into tv_refund_case. Submit takes the
 * reason from that label and posts the order, reason, user and one product line to
 * OrderReturnCreate. On success it broadcasts a success event and closes the hosting activity.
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
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.view.AddMinusView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentReturnBusinessApply extends BaseFragment implements
		OnEventMainThread {
	private EditText edit_return_goods_description;
	private Button btnSubmit;
	private OrderDetailFilter orderFilter;
	private String orderNo;
	private double refundPrice;
	private AddMinusView addsubminus;
	private String refundDescription;
	private EditText editContent;
	private String returnCase;
	private TextView tv_refund_case;
	private TextView tv_more_price;
	private EditText edit_return_money;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_return_prod;
	}

	@Override
	protected void initialView() {
		super.initialView();
		editContent = (EditText) findViewById(R.id.edit_return_corse);
		edit_return_goods_description = (EditText) findViewById(R.id.edit_return_goods_description);
		addsubminus = (AddMinusView) findViewById(R.id.addsubminus);
		tv_more_price = (TextView) findViewById(R.id.tv_more_price);
		tv_refund_case = (TextView) findViewById(R.id.tv_refund_case);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		setOnClick(R.id.btnSubmit);
		setOnClick(R.id.btnBack);
		setOnClick(R.id.linear_return_case);
		// Registered here so the reason chosen in Mb2cActReason reaches onEventMainThread; it is
		// unregistered in onDestroy.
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
		// Both arguments must be supplied by the caller, because orderFilter is dereferenced right
		// away on the next lines.
		orderFilter = getArguments().getParcelable("key_order_tail");
		orderNo = getArguments().getString("key_order_number");

		refundPrice = orderFilter.getOrderDetailInfo().getOrderAmount();
		// The order quantity drives the hint, the cap and the default. For example, an order
		// quantity of 3 shows "最多3件", caps the stepper at 3 and prefills 3, so the default is to
		// return every item.
		tv_more_price.setText(String.format("最多%s件",
				orderFilter.getOrderDetailInfo().getOrderQty()));

		addsubminus.setMaxStockCount(orderFilter.getOrderDetailInfo()
				.getOrderQty());
		addsubminus.getEtInput().setText(
				String.valueOf(orderFilter.getOrderDetailInfo().getOrderQty()));
	}

	private void postReturnInfoToServer() {
		showProgress("正在提交数据....");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderno", orderNo);
		params.put("reason", returnCase);
		// A stored UserVo is required here, since the result is dereferenced directly for both the
		// nickname and the user id.
		params.put("creatE_USER", PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class).nickName);
		params.put("userId", PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class).getUserId());
		// prodList always holds exactly one entry: this order detail's product id with the
		// quantity taken from the stepper.
		ArrayList<Map<String, String>> jsonArray = new ArrayList<Map<String, String>>();
		Map<String, String> jsPayMentObject = new HashMap<String, String>();

		jsPayMentObject.put("proD_ID", orderFilter.getOrderProductCls()
				.getProductInfo().getId());

		// The quantity is sent as the raw text of the stepper's input field, not as a number.
		jsPayMentObject.put("qty", addsubminus.getEtInput().getText()
				.toString());

		jsonArray.add(jsPayMentObject);
		params.put("prodList", jsonArray);
		Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
				"OrderReturnCreate", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The outcome is read from isSuccess inside the reply body. When it is
						// false, the server's message field is shown and the screen stays open.
						if (response.optBoolean("isSuccess")) {
							// The event is posted on the default bus before the activity is
							// finished, so it goes out while this screen is still alive.
							BaseEvent mBaseEvent = new BaseEvent(
									"com.jalvitia.fafa.extension.APPLAY_RETUNDGOODS_SUCCESS");
							EventBus.getDefault().post(mBaseEvent);
							alertMessage("申请提交成功");
							getActivity().finish();
						} else {
							alertMessage(response.optString("message"));
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Both failure overloads show the same generic message, whether or not the
						// error reply parsed as JSON.
						alertMessage("申请退货失败");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						alertMessage("申请退货失败");
					}

					@Override
					public void onFinish() {
						// onFinish runs after success and after failure, so the progress dialog is
						// always closed.
						closeProgress();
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
			// The reason is read back from the label's text. The placeholder "选择退货原因" counts as no
			// reason chosen, just like empty text.
			returnCase = tv_refund_case.getText().toString();
			if(TextUtils.isEmpty(returnCase) || returnCase.equals("选择退货原因")){
				alertMessage("请选择退货原因");
				return;
			}
			postReturnInfoToServer();
			break;
		case R.id.linear_return_case:
			chooseReturnReason(v);
			break;
		}
	}

	private void chooseReturnReason(View v) {
		Intent intent = new Intent(getActivity(),Mb2cActReason.class);
		// The extra is set to false for this goods-return screen and is read by Mb2cActReason.
		intent.putExtra("key_reason_is_money", false);
		getActivity().startActivity(intent);
	}

	@Override
	public void onEventMainThread(BaseEvent event) {
		if (event != null) {
			// Only events with this action change the label. Any other event posted on the bus is
			// ignored here.
			if (event.getAction().equals("com.jalvitia.fafa.extension.ACTION_CHOOSE_RESON")) {
				String reason = (String) event.get("key_reason_value");
				tv_refund_case.setText(reason);
			}
		}
	}
}
