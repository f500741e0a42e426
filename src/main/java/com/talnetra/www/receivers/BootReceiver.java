/*
 * Reconnects after device boot: if the saved settings say the user is logged in, it flags the
 * "key_user" setting as changed and starts the connect service.
 */
package com.talnetra.www.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnetra.www.manager.SettingsManager;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	if(SettingsManager.getSettingsManager(context).isLogin()) {
    		SettingsManager.getSettingsManager(context).settingChange("key_user");
    		// setPackage limits the connect action to this app's own package, which makes the
    		// service intent explicit.
    		context.startService(new Intent("com.talnetra.www.action.CONNECT").setPackage(context.getPackageName()));// 开机后连接服务端
    	}
    }

}
