/*
 * Shows a forced sign-out notice and, on confirmation, tears down the session and relaunches the
 * app. The constructor builds and shows a separate AlertDialog.Builder itself, so creating this
 * object displays the dialog immediately. A touch outside cannot close it, and its key listener
 * consumes every key, so only the OK button closes it. The OK handler stops the core service,
 * closes activities, clears cached managers and login settings, and logs out a third-party
 * account. It then requests a disconnect, closes the thread pool, finishes the activity and
 * restarts the app.
 */
package com.talnetra.www.dialog.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.extension.mb2c.manager.QQManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;

public class DialogReLogin extends AlertDialog.Builder {
    
    private Context context;

	public DialogReLogin(Context context, Intent intent) {
		super(context);
		this.context = context;
		String message;
		//如果修改了密码
		if(intent != null){
			// The default value 1 makes a missing extra read as a login from another place; only 0
			// produces the password-changed text.
			int messageType = intent.getIntExtra("key_message", 1);
			if (messageType == 0)
				message = "您的账号密码已经被修改,请重新登录!";
			else 
				message = "您的账号从另外一个地点登录";
		}else{
			message = "您的账号从另外一个地点登录";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("注销");
        builder.setMessage(message);
        // The duplicate-login flag is stored as soon as the dialog is built, before the user
        // confirms.
        SettingsManager.getSettingsManager(context).setDupleLogin("duple_login");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			context.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SUB", 9));
			context.stopService(new Intent(context,FaFaCoreService.class));
			FaFa.closeActivitys();
			FaFa.clearActivitys();
			resetData();
			// 重置一些登录状态
			final SettingsManager mSettings = SettingsManager.getSettingsManager(context);
			mSettings.setString("key_is_login", "0");
			mSettings.setString("key_is_bg", "0");
			mSettings.setString("ldap_uid", "");
			mSettings.setString("conflict", "");
			// QQ登录增加账户处理
			if(mSettings.isOtherLogin()) {
				mSettings.deleteLoginInfo(mSettings.getString("key_account"));
				mSettings.setString("key_account", "");
				QQManager.getInstance(context).loginOut();
			}
			context.sendBroadcast(new Intent("com.talnetra.www.ACTION_RECEIVER_NOTIFICATION"));
			context.startService(new Intent("com.talnetra.www.action.DISCONNECT").setPackage(context.getPackageName()));
			ThreadPoolHelper.closeThreadPool();
			dialog.dismiss();
			((Activity)context).finish();
			restartApplication();
			
		}
        });
        // show() runs inside the constructor, so the caller never calls show() on this builder.
        final Dialog dialog= builder.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				// Returning true consumes every key event, including back, so the dialog cannot be
				// cancelled by keys.
				return true;
			}
       });
	}
	
	/**
	 * Clears the cached request files, each manager's in-memory state, the stored user key and the
	 * SQLite manager, so a later login starts from empty state.
	 */
	private void resetData(){
		FaFa.getRequestFiles().clear();
		SnsManager.getInstance(FaFa.getApp()).clearup();
		PopupManager.getInstance(FaFa.getApp()).clearup();
		StaffFullManager.getInstance(FaFa.getApp()).clearup();
		SnsLoadDataManager.getInstance().clearup();
		RoleManager.getInstance(FaFa.getApp()).clearup();
		SettingsManager.getSettingsManager(FaFa.getApp()).setString("key_user", "");
		SQLiteManager.clearup();
	}
	
	/**
	 * 重启本程序
	 */
	private void restartApplication() {
	    Intent intent = FaFa.getApp().getPackageManager().getLaunchIntentForPackage(FaFa.getApp().getPackageName());
	    // Relaunches the package's launcher entry; CLEAR_TOP removes any activities above it if it
	    // is already in the task.
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    FaFa.getApp().startActivity(intent);
	}
}
