/*
 * Maps navigation requests from the interface onto Android screens. Each one builds an Intent for
 * the target Activity, adds any extras that screen reads, and starts it from the given Context.
 * The order, cart, feedback, user-settings, earnings and support entry points first call
 * UserProxy.checkLogin(context, true), and they open nothing when it returns false. Contact
 * support also reads the stored UserVo and ServerConfigVo from PreferenceStore and picks a chat
 * route from the config.
 */
package com.talnetra.app.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.ActCode;
import com.talnetra.app.activity.ReceivingAddressActivity;
import com.talnetra.app.activity.SettingActivity;
import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.activity.ULoginActivity;
import com.talnetra.app.activity.UserFeekBackActivity;
import com.talnetra.app.activity.mycenter.UserSettingActivity;
import com.talnetra.app.activity.myearning.BindingBankCardActivity;
import com.talnetra.app.activity.myearning.MyEarningActivity;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.fragment.FragmentChatCall;
import com.talnetra.app.interfaces.IChangeOldMbVoidProxy;
import com.talnetra.app.order.UdeskHelper;
import com.talnetra.app.scan.activity.CaptureActivity;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.app.vo.TokenVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import java.util.List;

public class ChangeOldMbVoidProxy implements IChangeOldMbVoidProxy {

	@Override
	public void openLogin(Context context) {
		// Opens the login screen with no extras and no login check.
		Intent intent = new Intent(context, ULoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void loginOut(Context context) {

	}

	@Override
	public void openReceiveAddress(Context context) {
		context.startActivity(new Intent(context, ReceivingAddressActivity.class));
	}

	@Override
	public void openContactSupport(Context context) {
		// Both stored objects are needed. If either is null, or CHART_URL_SELECTED is neither "1"
		// nor "2", the call ends without opening anything.
		if (UserProxy.checkLogin(context, true)) {
			UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
			ServerConfigVo configVo = PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class, ServerConfigVo.class);
			if(vo!=null &&configVo!=null){
				// the server config selects which customer service channel is used
				if("1".equals(configVo.config.CHART_URL_SELECTED)) {
					// Value "1" opens FragmentChatCall inside the shared fragment host, passing an
					// empty product code and 0 as the last argument.
					ChangeActivityProxy.gotoUNestFragmentActivity(context,
							context.getResources().getString(R.string.contact_customer_service), null,
							FragmentChatCall.class.getName(), false, "", 0);
				} else if("2".equals(configVo.config.CHART_URL_SELECTED)) {
					// This path needs the user object because UdeskHelper gets the whole UserVo.
					UdeskHelper.getInstance().initUdesk(vo, context);
				}
			}
		}
	}
	
	/**
	 * This overload is not declared by the interface. It skips the config lookup and always opens
	 * FragmentChatCall, passing productCode where the other overload passes an empty string.
	 */
	public void openContactSupport(Context context,String productCode){
		if (UserProxy.checkLogin(context, true)) {
			ChangeActivityProxy.gotoUNestFragmentActivity(context, context.getResources().getString(
					R.string.contact_customer_service), null, FragmentChatCall.class.getName(), false, productCode,0);
		}
	}

	@Override
	public void openMyCode(Context context,String nickName,String imageUril) {
		// The extras keys "userName" and "headPortrait" must match what ActCode reads. The
		// nickname and image values are passed as given.
		Intent intentCode = new Intent(context, ActCode.class);
		intentCode.putExtra("userName", nickName);
		intentCode.putExtra("headPortrait", imageUril);
		context.startActivity(intentCode);
	}

	@Override
	public void openAbout(Context context) {
	}

	@Override
	public void openReturnBack(Context context) {
		// Feedback needs a signed-in user; checkLogin returning false stops the launch here.
		if (UserProxy.checkLogin(context, true)) {
			Intent intent = new Intent(context, UserFeekBackActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public void openOrder(Context context, String orderState) {
		if (UserProxy.checkLogin(context, true)) {
			Intent intent = new Intent(context, OrderActivity.class);
			// orderState is stored as a String extra under key_order_state_index without any
			// conversion.
			intent.putExtra("key_order_state_index", orderState);
			context.startActivity(intent);
		}
	}

	@Override
	public void openIM(Context context) {

	}

	@Override
	public void unloadAvatar() {

	}

	@Override
	public void go2ShoppingCart(Activity context) {
		// Opening the cart goes through the same login gate before ShoppingCartActivity is
		// started.
		if (UserProxy.checkLogin(context, true)) {
			context.startActivity(new Intent(context, ShoppingCartActivity.class));
		}
	}

	@Override
	public void gotoBindBankCardAct(Context context, boolean isShowBack) {
		// isShowBack travels under key_function_show_back. Unlike go2MyEarningsAct, this launch
		// has no login check.
		Intent intent = new Intent(context, BindingBankCardActivity.class);
		intent.putExtra("key_function_show_back", isShowBack);
		context.startActivity(intent);
	}

	@Override
	public void go2OrderConfirm(Activity context, String json, String payAmount) {

	}

	@Override
	public String getCookie() {
		// Returns null, so callers of getCookie must handle a missing cookie.
		return null;
	}

	@Override
	public void openSetting(Activity context) {
		// General settings open without a login check, while openUserSettingActivity below
		// requires one.
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void openUserSettingActivity(Activity context) {
		if (UserProxy.checkLogin(context, true)) {
			Intent intent = new Intent(context, UserSettingActivity.class);
			context.startActivity(intent);
		}
	}


	@Override
	public void go2toRedPackageAct(Context context, String shopCode, String redId,List<RedPackageProdInfo> redPackageProdInfos) {
		
	}
	
	@Override
	public void saveSoaToken(Context context, TokenVo tokenVo) {
	}

	@Override
	public void checkVersion(Activity activity,Handler updateHandler) {

	}

	@Override
	public void showUpdateDialog(Context context, String tpath, Activity activity) {
		
	}

	@Override
	public void discoverProduct(Context context) {
		
	}

	@Override
	public void go2MyEarningsAct(Context context) {
		// checkLogin is called with true, as in the other gated methods, and MyEarningActivity
		// opens only when it returns true.
		boolean b =UserProxy.checkLogin(context, true);
		if(b){
			Intent intent = new Intent(context, MyEarningActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	public void productClassices(Context context) {

	}

	@Override
	public void scan(Context context) {
		// Opens the scanner screen directly; scanning needs no login.
		Intent intent = new Intent(context, CaptureActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void syncUrl(Context ctx, ServerConfigVo configVo) {
		
	}

	@Override
	public void objToUserVo(Object object, boolean auto) {
		
	}

}
