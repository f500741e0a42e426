/*
 * Receives WeChat Pay results. onCreate and onNewIntent pass the incoming intent to the WeChat
 * API, which calls onResp with the outcome. onResp records the prepay id and result in an
 * analytics event, broadcasts refreshData and asks ActivityStack to finish the order screens. It
 * then opens the pay success page or the order list and finishes. Order key, value and amount come
 * from static SharedParams fields, not from the response.
 */
package com.talnetra.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.activity.order.OrderCreateActivity;
import com.talnetra.app.activity.order.OrderDetailsActivity;
import com.talnetra.app.nav.Analytics;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.order.SharedParams;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserVo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.CpaSdk;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付回调
 * 
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK needs this handle and the launching intent to route the result into onReq or
		// onResp.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current when an existing instance receives a new result, which
		// is then dispatched the same way.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			Map<String, Object> stats = new HashMap<String, Object>();
			// Every branch's event carries the prepay id. A response that is not a PayResp fails
			// this cast and lands in the catch, so no branch runs.
			stats.put("prePayID", ((PayResp) resp).prepayId);
			if (resp.errCode == 0) {// 0 成功 展示成功页面
				stats.put("orderId", SharedParams.pendingKey);
				stats.put("result", "wx pay success");
				UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
				if (vo != null) {
					// Skipped when no UserVo is stored. The amount goes out in fen: 25.5 * 100.0 =
					// 2550, and the int cast drops any fraction.
					CpaSdk.onOrderPaySucc(vo.nickName, SharedParams.pendingValue,
							(int) (SharedParams.pendingAmount * 100.0), "CNY", "微信");
				}
				sendBroadcast(new Intent("refreshData"));
				TCAgent.onEvent(getApplicationContext(), Analytics.orderPayAction, "微信支付", stats);
				// Every handled code closes these three order screens; only success then shows the
				// pay success page for pendingKey, while the others open the order list.
				ActivityStack.getInstance().finishByClassName(OrderCreateActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderDetailsActivity.class.getName());
				OrderUtils.cancelOrder(SharedParams.pendingValue);
				OrderUtils.openPaySuccessPage(this, SharedParams.pendingKey);
				finish();
			} else if (resp.errCode == -2) {// -2 取消
				stats.put("result", "wx pay cancel");
				TCAgent.onEvent(getApplicationContext(), Analytics.orderPayAction, "微信支付", stats);
				// 重新加载数据（刷新已下单状态）
				sendBroadcast(new Intent("refreshData"));
				UUtil.showToast(WXPayEntryActivity.this, "您已取消支付");
				ActivityStack.getInstance().finishByClassName(OrderCreateActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderDetailsActivity.class.getName());
				OrderUtils.openOrderList(this);
				finish();
			} else if (resp.errCode == -1) {// -1 异常
				UUtil.showToast(this, "支付失败其原因可能有微信登录账号过期或其他原因");
				stats.put("result", "支付失败其原因可能有微信登录账号过期或其他原因");
				TCAgent.onEvent(getApplicationContext(), Analytics.orderPayAction, "微信支付", stats);
				sendBroadcast(new Intent("refreshData"));
				ActivityStack.getInstance().finishByClassName(OrderCreateActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderDetailsActivity.class.getName());
				OrderUtils.openOrderList(this);
				finish();
			} else if (resp.errCode == -5) {// -5 未安装微信
				stats.put("result", "未安装微信");
				TCAgent.onEvent(getApplicationContext(), Analytics.orderPayAction, "微信支付", stats);
				UUtil.showToast(WXPayEntryActivity.this, "请安装微信客户端");
				sendBroadcast(new Intent("refreshData"));
				ActivityStack.getInstance().finishByClassName(OrderCreateActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderActivity.class.getName());
				ActivityStack.getInstance().finishByClassName(OrderDetailsActivity.class.getName());
				OrderUtils.openOrderList(this);
				finish();
			}
		} catch (Exception e) {
			// Any exception during handling is logged with its message, and the activity is left
			// open.
			LogUtils.fatal("WXPayEntryActivity:" + e.getMessage());
		}
	}
}
