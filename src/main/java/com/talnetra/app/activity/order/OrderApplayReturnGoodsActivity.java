/*
 * Collects a goods-return request for one product of an order and submits it to the server.
 * onCreate binds the views, sets the title, then init reads the product, order number and
 * refundable quantity from the launching Intent before a receiver for the "orderreason" broadcast
 * is registered. OrderReasonActivity sends that broadcast with the picked reason, which lands in
 * tv_refund_case. The quantity stepper keeps the chosen count only as the text of itemNumTxt.
 * Submit checks that a reason was picked and posts reason, barcode code and count; on success it
 * logs an analytics event, broadcasts "refreshorderdetail" and closes, and on failure it logs and
 * shows the error.
 */
package com.talnetra.app.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.uview.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.www.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退货Activity
 */
public class OrderApplayReturnGoodsActivity extends UBaseActivity implements IInt, View.OnClickListener {
	private EditText editContent;
	private EditText edit_return_goods_description;
	private TextView tv_retund_product_name;
	private TextView subtractBtn;
	private TextView addBtn;
	private TextView itemNumTxt;
	private TextView tv_more_price;
	private TextView tv_refund_case;
	protected LoadingDialog pLoadingDialog;
	private InvoiceProdInfoVo invoiceProdInfoVo;
	private String orderNo;
	private Button btnSubmit;
	/**
	 * Largest count the user may return, from the "refundQty" Intent extra; the stepper stops at
	 * this value.
	 */
	private int productQty;
	private double refundPrice;
	/**
	 * Reason text captured from tv_refund_case at submit time; the request callbacks read it again
	 * for the analytics map.
	 */
	private String returnCase;
	private String refundDescription;
	private OrderDetailFilterVo orderFilter;
	
	/**
	 * Runs on the main thread when the reason screen broadcasts "orderreason", copying the
	 * "key_reason_value" extra into the reason label that submit later reads and validates.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("orderreason".equals(action)){
				String data = intent.getStringExtra("key_reason_value");
				tv_refund_case.setText(data);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_order_applay_return_goods);
		initView();
		intTopBar();
		init();
		// Registered only after init, so the label it writes is already bound; onDestroy
		// unregisters it, and the two calls must stay paired or the receiver outlives the
		// activity.
		IntentFilter filter = new IntentFilter();
		filter.addAction("orderreason");
		registerReceiver(receiver, filter);
	}

	private void initView() {
		editContent = (EditText) findViewById(R.id.edit_return_corse);
		edit_return_goods_description = (EditText) findViewById(R.id.edit_return_goods_description);
		tv_retund_product_name = (TextView) findViewById(R.id.tv_retund_product_name);
		subtractBtn = (TextView) findViewById(R.id.subtractBtn);
		addBtn = (TextView) findViewById(R.id.addBtn);
		itemNumTxt = (TextView) findViewById(R.id.itemNumTxt);
		tv_more_price = (TextView) findViewById(R.id.tv_more_price);
		tv_refund_case = (TextView) findViewById(R.id.tv_refund_case);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		subtractBtn.setOnClickListener(this);
		// The customer-service number is shown only when AppConfig holds one; otherwise the
		// layout's own text stays.
		if(!UUtil.isNull(AppConfig.customPhone)){
			((TextView)findViewById(R.id.tv_custom_phone)).setText(AppConfig.customPhone);
		}
		findViewById(R.id.linear_return_case).setOnClickListener(this);
		pLoadingDialog = new LoadingDialog(this, getString(R.string.u_loading));
		// Not cancelable, so the user cannot dismiss it while the request is pending; both
		// callbacks of postReturnInfoToServer dismiss it.
		pLoadingDialog.setCancelable(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("申请退货");
		toptitlebarview.showActionBtn0(View.GONE);
		toptitlebarview.showActionBtn1(View.GONE);
	}

	@Override
	public void init() {
		// The Intent must carry "key_order_tail", since getProd_name is called on the result
		// without a null check.
		invoiceProdInfoVo = (InvoiceProdInfoVo) getIntent().getParcelableExtra("key_order_tail");
		orderNo = getIntent().getStringExtra("key_order_number");
		// Defaults to 1 when the extra is absent.
		productQty = getIntent().getIntExtra("refundQty", 1);
		tv_retund_product_name.setText(invoiceProdInfoVo.getProd_name());
		// With %s the int is formatted as text, e.g. 3 gives "最多3件".
		tv_more_price.setText(String.format("最多%s件", productQty));
		itemNumTxt.setText(String.valueOf(1));
		// With only one refundable item the quantity is fixed at 1, so both stepper buttons are
		// disabled; for more items only subtract is disabled, as the count starts at 1.
		if(productQty == 1){
			addBtn.setEnabled(false);
			subtractBtn.setEnabled(false);
		}else if(productQty > 1){
			subtractBtn.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.subtractBtn:
			subtractNum();
			break;
		case R.id.addBtn:
			addNum();
			break;

		case R.id.btnSubmit:
			// The label holds either a picked reason or the placeholder "选择退货原因"; empty or
			// placeholder text blocks the request with a warning toast.
			returnCase = tv_refund_case.getText().toString();
			if(!TextUtils.isEmpty(returnCase) && !returnCase.equals("选择退货原因")){
				postReturnInfoToServer();
			}else{
				CustomToast.createToast(this, "请选择退货原因", CustomToast.TOAST_WARNING).show();
			}
			break;
		case R.id.linear_return_case:
			chooseReturnReason(view);
			break;
		default:
			break;
		}
	}
	
	private void addNum(){
		// The displayed text is the only record of the chosen count, so it is parsed back on every
		// press. Example: with a maximum of 3 and a count of 2, a press shows 3 and disables add;
		// any increment re-enables subtract.
		int qty = Integer.parseInt(itemNumTxt.getText().toString());
		qty++;
		subtractBtn.setEnabled(true);
		itemNumTxt.setText(String.valueOf(qty));
		if(qty == productQty){
			addBtn.setEnabled(false);
		}
	}
	
	private void subtractNum(){
		int qty = Integer.parseInt(itemNumTxt.getText().toString());
		if(qty > 0){
			qty--;
			itemNumTxt.setText(String.valueOf(qty));
			// Reaching 1 disables subtract so the count cannot drop below 1; e.g. 2 becomes 1 and
			// subtract turns off.
			if(qty == 1){
				subtractBtn.setEnabled(false);
				if(productQty > 1){
					addBtn.setEnabled(true);
				}
			}
		}
	}
	
	private void chooseReturnReason(View v){
		ChangeActivityProxy.gotoOrderReasonActivity(this, false);
	}
	
	

	/**
	 * 把退货信息发送到服务器
	 */
	private void postReturnInfoToServer(){
		pLoadingDialog.show();
		// Declared final so the callbacks can capture it for their analytics maps.
		final String prid = invoiceProdInfoVo.barcode_sys_code;
		String qty = itemNumTxt.getText().toString();
		// No description is sent here (empty string) and the boolean is false; the refund-money
		// screen passes its description and true to the same call. qty is the count shown at
		// submit time.
		RestHttpClient.postApplyReturnGoodsMoney(orderNo, returnCase, "", prid, qty, false, new OnJsonResultListener<String>() {
			@Override
			public void onSuccess(String vo) {
				pLoadingDialog.dismiss();
				Map<String, String> map = new HashMap<String, String>();
				map.put("barcode", prid);
				map.put("orderNo", orderNo);
				map.put("reason", returnCase);
				TCAgent.onEvent(OrderApplayReturnGoodsActivity.this, EventConstant.RETURN_PURCHASE, "退货成功", map);
				CustomToast.createToast(OrderApplayReturnGoodsActivity.this, "提交成功", CustomToast.TOAST_SUCCESS).show();
				// Tells any screen listening for "refreshorderdetail" to reload before this one
				// closes.
				Intent intent = new Intent("refreshorderdetail");
				sendBroadcast(intent);
				finish();
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				pLoadingDialog.dismiss();
				// An empty server message is replaced with a default, so both the analytics
				// failReason and the shown dialog carry text.
				if(TextUtils.isEmpty(msg)){
					msg = "其他原因导致退货失败,请再尝试一次!";
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("barcode", prid);
				map.put("orderNo", orderNo);
				map.put("reason", returnCase);
				map.put("failReason", msg);
				TCAgent.onEvent(OrderApplayReturnGoodsActivity.this, EventConstant.RETURN_PURCHASE, "退货失败", map);
				UUtil.showDialogToast(OrderApplayReturnGoodsActivity.this, msg);
			}
		});
		
	}
}
