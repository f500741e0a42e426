/*
 * Keeps a single integer connection state in a shared-preferences file, through one instance per
 * process.
 */
package com.talnetra.www.xmpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 记录当前连接状态
 * 
 */
public class XmppStatus {
	private static XmppStatus sXmppStatus;
	private Context mContext;
	private SharedPreferences mSharedPreferences;
	private static final String STATEFILE_NAME = "xmpp_status";
	private static final String KEY_XMPP_STATUS = "key_status";

	private XmppStatus(Context ctx) {
		this.mContext = ctx;
		// From API 11 on, MODE_MULTI_PROCESS makes reads see values written by other processes.
		if (Build.VERSION.SDK_INT >= 11) {
			mSharedPreferences = mContext.getSharedPreferences(STATEFILE_NAME,
					Context.MODE_MULTI_PROCESS);
		} else {
			mSharedPreferences = mContext.getSharedPreferences(STATEFILE_NAME,
					Context.MODE_PRIVATE);
		}
		// The first getInstance call in a process resets the stored state to 1, whatever was saved
		// before.
		setState(1);
	}

	public static XmppStatus getInstance(Context ctx) {
		if (sXmppStatus == null) {
			sXmppStatus = new XmppStatus(ctx);
		}
		return sXmppStatus;
	}

	/**
	 * 获取上次连接状态
	 */
	public int getLastKnowState() {
		// Falls back to 1 if no state has been stored.
		return mSharedPreferences.getInt(KEY_XMPP_STATUS, 1);
	}

	/**
	 * 设置当前连接状态
	 */
	public void setState(int status) {
		// commit() writes synchronously.
		mSharedPreferences.edit().putInt(KEY_XMPP_STATUS, status).commit();
	}

}
