/*
 * Receives product-click messages sent by ProductClickListener and logs an analytics event with
 * this handler's grid position. The context is held through a WeakReference, so the handler alone
 * does not keep it reachable.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

class ClickReportHandler extends Handler{
	/**
	 * Zero-based grid index, reported as the click index.
	 */
	private int position;
	private final WeakReference<Context> contextRef;

	ClickReportHandler(Context context, int position){
		super();
		contextRef = new WeakReference<Context>(context);
		this.position = position;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 100: 商品点击消息
		if(msg != null && msg.what ==  100){
			Map<String, String> param = new HashMap<String, String>();
			param.put("点击Index", String.valueOf(position));
			TCAgent.onEvent(contextRef.get(), "首页瀑布流", "新人专享商品", param);
		}
	}
}
