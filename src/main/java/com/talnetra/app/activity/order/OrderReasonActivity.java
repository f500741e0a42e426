/*
 * Lets the user pick a return or refund reason from a list fetched from the server and hands it
 * back by broadcast. The "key_reason_is_money" extra selects which reason set and which title are
 * used. Tapping an entry broadcasts "orderreason" with the text under "key_reason_value", which
 * the two apply screens listen for, and then closes.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.order.OrderReasonAdapter;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.www.R;

import java.util.List;

public class OrderReasonActivity extends UBaseActivity implements IInt{
	private ListView lvReason;
	private OrderReasonAdapter reasonAdapter;
	protected LoadingDialog pLoadingDialog;
	private boolean isRefundMoneyReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_order_reason);
		initView();
		// init must run before intTopBar, because the title depends on isRefundMoneyReason, which
		// init sets.
		init();
		intTopBar();
		loadReason();
	}
	
	@Override
	public void intTopBar() {
		TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt(isRefundMoneyReason ? "退款原因" : "退货原因");
		toptitlebarview.showActionBtn0(View.GONE);
		toptitlebarview.showActionBtn1(View.GONE);
	}

	private void initView() {
		lvReason = (ListView) findViewById(R.id.lvReason);
		pLoadingDialog = new LoadingDialog(this, getString(R.string.u_loading));
	}

	@Override
	public void init() {
		// Defaults to true, so without the extra the refund reasons are shown.
		isRefundMoneyReason = getIntent().getBooleanExtra("key_reason_is_money", true);
		reasonAdapter = new OrderReasonAdapter(this);
		lvReason.setAdapter(reasonAdapter);
		reasonAdapter.setOnItemClickListener(new OrderReasonAdapter.OnDialogItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				String reasonFilter = (String) reasonAdapter.getItem(position);
				Intent intent = new Intent("orderreason");
				intent.putExtra("key_reason_value", reasonFilter);
				// Sent as a broadcast rather than a result, so any receiver registered for
				// "orderreason" gets the reason.
				sendBroadcast(intent);
				finish();
			}
		});
	}
	
	private void loadReason() {
		pLoadingDialog.show();
		RestHttpClient.getOrderReason(isRefundMoneyReason, new OnJsonResultListener<List<String>>() {
			
			@Override
			public void onSuccess(List<String> vo) {
				pLoadingDialog.dismiss();
				// A null or empty list leaves the adapter unchanged; on failure the dialog is only
				// dismissed and the list stays empty.
				if(vo != null && vo.size() > 0){
					reasonAdapter.addDatas(vo);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				pLoadingDialog.dismiss();
				
			}
		});
		
	}
	
	
	

}
