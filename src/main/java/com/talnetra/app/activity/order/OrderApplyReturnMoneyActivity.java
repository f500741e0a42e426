/*
 * Collects a refund request for one product of an order, with a reason, an optional description
 * and a count, and submits it. onCreate sets the soft keyboard to pan, binds the views, sets the
 * title and reads product, order number and refundable quantity from the Intent. It then registers
 * for the "orderreason" broadcast, which the reason screen sends with the picked reason. The
 * chosen count lives only in the itemNumTxt text and is moved by the stepper. Submit requires a
 * picked reason and posts the request with the refund flag true; on success it records an
 * analytics event, broadcasts "refreshorderdetail" and closes, and failures are logged and shown
 * as a toast.
 */
package com.talnetra.app.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.talnetra.www.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款Activity
 */
public class OrderApplyReturnMoneyActivity extends UBaseActivity implements IInt, View.OnClickListener {
	private EditText editContent;
	private TextView tv_retund_product_name;
	private TextView tv_refund_case;
	private TextView subtractBtn;
	private TextView addBtn;
	private TextView itemNumTxt;
	private TextView tv_more_qty;
	private EditText editDescription;
	private InvoiceProdInfoVo invoiceProdInfoVo;
	protected LoadingDialog pLoadingDialog;
	private String orderNo;
	private Button btnSubmit;
	/**
	 * Refundable quantity from the Intent, copied into productQty; addNum and subtractNum declare
	 * their own local qty that hides this field.
	 */
	private int qty;
	private int productQty;
	private double productPrice;
	private double productSinglePrice;
	private double productDisAmount;
	private double productAmount;
	private double fee;
	private String returnCase;
	/**
	 * Read from the description box at submit; it may be an empty string, which is sent as is.
	 */
	private String refundDescription;
	
	/**
	 * Copies the reason chosen on the reason screen into tv_refund_case, which submit then reads.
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
		// Panning keeps a focused input field, such as the description box, visible above the soft
		// keyboard instead of resizing the layout.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.u_applay_return_money);
		initView();
		intTopBar();
		init();
		IntentFilter filter = new IntentFilter();
		filter.addAction("orderreason");
		// Registered once the views exist; onDestroy must unregister it to match.
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("申请退款");
		toptitlebarview.showActionBtn0(View.GONE);
		toptitlebarview.showActionBtn1(View.GONE);
	}

	private void initView() {
		editContent = (EditText) findViewById(R.id.edit_return_corse);
		editDescription = (EditText)findViewById(R.id.edit_return_money_description);
		tv_retund_product_name = (TextView) findViewById(R.id.tv_retund_product_name);
		tv_refund_case = (TextView) findViewById(R.id.tv_refund_case);
		tv_more_qty = (TextView) findViewById(R.id.tv_more_qty);
		subtractBtn = (TextView) findViewById(R.id.subtractBtn);
		addBtn = (TextView) findViewById(R.id.addBtn);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		itemNumTxt = (TextView) findViewById(R.id.itemNumTxt);
		addBtn.setOnClickListener(this);
		subtractBtn.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		if(!UUtil.isNull(AppConfig.customPhone)){
			((TextView)findViewById(R.id.tv_custom_phone)).setText(AppConfig.customPhone);
		}
		findViewById(R.id.linear_refund_case).setOnClickListener(this);
		pLoadingDialog = new LoadingDialog(this, getString(R.string.u_loading));
		// Non-cancelable, so it stays up until a request callback dismisses it.
		pLoadingDialog.setCancelable(false);
	}

	@Override
	public void init() {
		// The product extra must be present, because getProd_name is called on it directly.
		invoiceProdInfoVo = (InvoiceProdInfoVo) getIntent().getParcelableExtra("key_order_tail");
		orderNo = getIntent().getStringExtra("key_order_number");
		qty = getIntent().getIntExtra("refundQty", 1);
		tv_retund_product_name.setText(invoiceProdInfoVo.getProd_name());
		productQty = qty;
		tv_more_qty.setText(String.format("最多%s件", productQty));
		itemNumTxt.setText(String.valueOf(1));
		// One refundable item disables both stepper buttons, fixing the count at 1; with more
		// items only subtract starts disabled, because the count starts at 1.
		if(productQty == 1){
			addBtn.setEnabled(false);
			subtractBtn.setEnabled(false);
		}else if(productQty > 1){
			subtractBtn.setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linear_refund_case:
			chooseRefundMoneyCase(view);
			break;
		case R.id.subtractBtn:
			subtractNum();
			break;
		case R.id.addBtn:
			addNum();
			break;
		case R.id.btnSubmit:
			// A refund needs a reason other than the placeholder "选择退款原因"; the description is
			// optional.
			returnCase = tv_refund_case.getText().toString();
			refundDescription = editDescription.getText().toString();
			if(!TextUtils.isEmpty(returnCase) && !returnCase.equals("选择退款原因")){
				postReturnInfoToServer();
			}else{
				CustomToast.createToast(this, "请选择退款原因", CustomToast.TOAST_WARNING).show();
			}
			break;
			
		default:
			break;
		}
	}
	
	private void addNum(){
		// e.g. with a maximum of 2 and a count of 1, a press shows 2, enables subtract and
		// disables add.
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
			// Every decrement re-enables add, since the count is then below the maximum; e.g. 3
			// becomes 2 with add on again, and at 1 subtract turns off.
			addBtn.setEnabled(true);
			itemNumTxt.setText(String.valueOf(qty));
			if(qty == 1){
				subtractBtn.setEnabled(false);
			}
		}
	}
	
	private void chooseRefundMoneyCase(View v){
		// Passing true asks the reason screen for refund reasons rather than return reasons.
		ChangeActivityProxy.gotoOrderReasonActivity(this, true);
	}
	
	
	/**
	 * 把退款信息发送到服务器
	 */
	private void postReturnInfoToServer(){
		pLoadingDialog.show();
		final String prid = invoiceProdInfoVo.barcode_sys_code;
		String qty = itemNumTxt.getText().toString();
		// Same endpoint as the goods-return screen, but this call sends the description and the
		// flag true.
		RestHttpClient.postApplyReturnGoodsMoney(orderNo, returnCase, refundDescription, prid, qty, true, new OnJsonResultListener<String>() {
			@Override
			public void onSuccess(String vo) {
				pLoadingDialog.dismiss();
				Map<String, String> map = new HashMap<String, String>();
				map.put("barcode", prid);
				map.put("orderNo", orderNo);
				map.put("reason", returnCase);
				TCAgent.onEvent(OrderApplyReturnMoneyActivity.this, EventConstant.RETURN_MONEY, "退款成功", map);
				CustomToast.createToast(OrderApplyReturnMoneyActivity.this, "提交成功", CustomToast.TOAST_SUCCESS).show();
				Intent intent = new Intent("refreshorderdetail");
				// Lets screens registered for "refreshorderdetail" reload the order before this
				// one finishes.
				sendBroadcast(intent);
				finish();
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				pLoadingDialog.dismiss();
				// Falls back to "提交失败", so the analytics map and the failure toast never get empty
				// text.
				if(TextUtils.isEmpty(msg)){
					msg = "提交失败";
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("barcode", prid);
				map.put("orderNo", orderNo);
				map.put("reason", returnCase);
				map.put("failReason", msg);
				TCAgent.onEvent(OrderApplyReturnMoneyActivity.this, EventConstant.RETURN_MONEY, "退款失败", map);
				CustomToast.createToast(OrderApplyReturnMoneyActivity.this, msg, CustomToast.TOAST_FAIL).show();
			}
		});
		
	}

}
