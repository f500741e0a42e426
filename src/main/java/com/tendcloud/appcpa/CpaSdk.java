/*
 * Static entry points that check an app's event arguments and forward init, register, order,
 * payment and login events to the SDK's initializer and trackers. A failed check logs an error
 * through TDLog and returns without forwarding anything. When debugEnabled is set, each call is
 * also echoed to the Android log under logTag.
 */
package com.tendcloud.appcpa;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talkingdata.sdk.AccountTracker;
import com.talkingdata.sdk.OrderTracker;
import com.talkingdata.sdk.SdkInitializer;
import com.talkingdata.sdk.util.TDLog;
import com.talkingdata.sdk.ConfigReader;

public class CpaSdk
{
    static String sdkVersion = "2.2.27";	
	static boolean debugEnabled = true;
	static String logTag = "TDLOG";
	
  /**
   * <p>初始化。assets 中 tdconfig.json 的渠道号优先于传入的 channelID。</p>
   */
	public static final void init(Context context, String appID, String channelID)
	{
    if (TextUtils.isEmpty(appID)){
      TDLog.e("appkey or channel could not be null or empty");
      return;
    }
		String id = ConfigReader.readChannel(context, "tdconfig.json");
    Log.i(logTag, "Channel id from assets json is: " + id);
		if (id != null && !id.equals("")){
			channelID = id;
		}

	  if (debugEnabled) {
	    Log.i(logTag, "TalkingDataAppCpa SDK init--->appid:" + appID + " channelId:" + channelID +  " sdk: " + sdkVersion + " Type:Android_Native_SDK");
	  }	  
		SdkInitializer.init(context, appID, channelID);
	};
	
  /**
   * <p>注册事件。</p>
   */
	public static final void onRegister(String account)
	{
	  if (TextUtils.isEmpty(account)){
	    TDLog.e("onRegister: account could not be null or empty");
	    return;
	  }
    if (debugEnabled) {
      Log.i(logTag, "onRegister called --> account is " + account);
    }
		AccountTracker.register(account);	
	}
	
	/**
	 * <p>下单事件。</p>
	 * @param order OrderInfo.create()获得实例。
	 */
	public static final void onPlaceOrder(String account, OrderInfo order)
	{
	  if (debugEnabled) {
	    Log.i(logTag, "onPlaceOrder called --> account: " + account + " ,order: " + order.toString());
	  }
		  
		AccountTracker.updateAccount(account);
		OrderTracker.placeOrder(order);
	
	}
	
	/**
	 * <p>订单支付事件。</p>
	 * @param orderId 订单ID
	 * @param amount 订单金额
	 * @param currencyType 货币类型，长度必须为3
	 * @param payType 支付方式
	 */
	public static final void onOrderPaySucc(String account, String orderId, int amount, String currencyType, String payType)
	{
    if (debugEnabled) {
      Log.i(logTag, "onOrderPaySucc called --> account: " + account + " ,orderid: " + orderId + " ,amount: " + amount + " ,currencyType:" + currencyType + " payType:" + payType);
    }
	  if (currencyType.trim().length() != 3){
	    TDLog.e("currencyType length must be 3 likes CNY so so");
	    return;
	  }
		AccountTracker.updateAccount(account);
		
		OrderTracker.orderPaid(orderId, amount, currencyType, payType);	
	}

  /**
   * <p>登录事件。</p>
   */
	public static final void onLogin(String account)
	{
    if (TextUtils.isEmpty(account)){
      TDLog.e("onLogin: account could not be null or empty");
      return;
    }
    if (debugEnabled) {
      Log.i(logTag, "onLogin called --> account is " + account);
    }
		AccountTracker.updateAccount(account);	
	}
}
