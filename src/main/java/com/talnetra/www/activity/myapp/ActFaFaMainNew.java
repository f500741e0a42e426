/*
 * Login screen activity that hosts LoginFragment, takes credentials from it through onLogin and
 * third-party login results from EventBus, and runs each login on a cached background thread.
 * Account login stores credentials in SettingsManager, while the third-party path stores what its
 * event delivers. On success onLoginSuccess marks the user as logged in and finishes the activity.
 * The shared mCancelLogin flag is cleared when a login starts and set when the progress dialog is
 * dismissed, so late results after a cancel are dropped. Before credentials are used, checkDBName
 * makes sure the per-user database matches the stored user.
 */
package com.talnetra.www.activity.myapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.common.DES;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.mb2c.manager.QQManager;
import com.talnetra.www.listener.ILoginCall;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录激活页面
 */
public class ActFaFaMainNew extends BasePopupFragmentActivity implements ILoginCall, OnEventMainThread {

	private static final int LAYOUT_TYPE_LOGIN = 0;
	private static final int LAYOUT_TYPE_FAFAMAIN = 1;
	/**
	 * Page name passed to MobclickAgent in onResume and onPause so time on this screen is tracked
	 * under one label.
	 */
	private static final String PAGER_NAME = "LOGIN";
	private Context mContext;
	private SettingsManager mSettings;
	public String id;
	/**
	 * Nothing in this class reassigns this field, so each comparison with LAYOUT_TYPE_LOGIN here
	 * evaluates to true.
	 */
	private int mLayoutUsed = LAYOUT_TYPE_LOGIN;
	private LoginFragment loginFm;
	/**
	 * Set false at the start of each login attempt and true in onDismissProgress; while true,
	 * onLoginSuccess neither marks the login nor finishes the activity.
	 */
	private boolean mCancelLogin = false;
	/**
	 * Server address saved with the account's login JSON; if an account has no saved JSON the
	 * field keeps the value from an earlier call, which is null on the first.
	 */
	private String beforeAddress;
	private Tencent mTencent;// qq对象

	@Override
	public String getId() {
		return id;
	}

	/**
	 * When staff data is already cached, the user counts as logged in at once and the screen
	 * closes. Otherwise it is requested from the server by bare id. Either way the SNS login,
	 * popups, roles and resending of failed messages are started.
	 */
	private void loadData() {
		showProgress(getResources().getString(R.string.msg_get_user_info), mLayoutUsed == LAYOUT_TYPE_LOGIN);
		StaffFullManager sm = StaffFullManager.getInstance(mContext);
		if (sm.getCurrentStaffFull() != null) { // 已有员工数据时直接视作登录成功
			StaffFullManager.setLoaded(true);
			onLoginSuccess();
		} else {
			sm.loadFromServer(mSettings.getBareId(), false);
		}

		SnsLoadDataManager.getInstance().initLogin();
		// 如果没有连接上，重新连接
		if (SnsLoadDataManager.getInstance().getLoginStatus() != 2) {
			SnsLoadDataManager.getInstance().loginSnsHandler();
		}
		PopupManager.getInstance(mContext).loadFromDB();
		RoleManager.getInstance(mContext).loadFromServer(getMainService());
		ChatMessageManager.sendFailMessage(mContext, getMainService());
		SettingsManager.getSettingsManager(mContext).setString("change_user", "isSuccess");
	}

	@Override
	protected void onServiceConnected() {// 连接服务的时候，即视作连接完成
		// loadData sets the loaded flag only when cached staff data exists, so later service
		// reconnects skip it only in that case.
		if (mSettings.isLogin() && !StaffFullManager.IsLoaded())
			// 用户登录，而且没有加载过最重要的若干常用数据
			loadData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fafa_main_new);
		mContext = this;
		mSettings = SettingsManager.getSettingsManager(getApplicationContext());
		// Runs before anything else touches the database, so managers below read from the stored
		// user's database.
		checkDBName();
		FaFaNotificationManager nm = FaFaNotificationManager.getInstace(this);
		// Clears pending notifications when the login screen opens.
		nm.cancelNotification(2);
		nm.clearNotifyMessage();

		// In this class the QQ SDK instance is used only to log out after a cancel or a failed
		// login.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ActFaFaMainNew.this);
		// 注册事件监听器
		EventBus.getDefault().register(this);

		FaFa.initGlobalVariable();
		if (Utils.CheckIsHaveSD()) {
			// Removes a leftover temp.apk from the root of external storage, only when an SD card
			// is present.
			String currentTempFilePath = Environment.getExternalStorageDirectory().getPath() + "/temp.apk";
			Utils.deleteFile(currentTempFilePath);
		}
		initControl();
	}

	@Override
	protected boolean onBaseOnkeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back leaves the app's login state cleared: managers reset, login and background flags
		// set to "0", and for a third-party login the saved account entry and account key are
		// removed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resetData();
			mSettings.setString("key_is_login", "0");
			mSettings.setString("key_is_bg", "0");
			if (mSettings.isOtherLogin()) {
				mSettings.deleteLoginInfo(mSettings.getString("key_account"));
				mSettings.setString("key_account", "");
			}
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else
			result = super.onBaseOnkeyDown(keyCode, event);
		return result;
	}

	private void initControl() {
		FragmentTransaction ft = fm.beginTransaction();
		loginFm = new LoginFragment();
		ft.replace(R.id.fafaMainRoot, loginFm);
		// commitAllowingStateLoss lets the fragment be placed even if the activity state was
		// already saved, instead of throwing.
		ft.commitAllowingStateLoss();
	}

	private void onLoginSuccess() {
		if (!mCancelLogin) {
			mSettings.setString("key_is_login", "1");
			finish();
		}
	}


	/**
	 * Staff data is always cleared. If key_user is set, say "u1", and the open database is not
	 * "u1.db", the SQLiteManager singleton is dropped and a fresh instance is fetched. Contacts,
	 * roles and chat groups are reloaded from it and the stored UserVo is removed. With an empty
	 * key_user nothing more happens.
	 */
	private void checkDBName() {
		StaffFullManager.getInstance(this).clearup();
		String name = mSettings.getString("key_user");
		if (!Utils.stringIsNull(name)) {
			SQLiteManager sqm = SQLiteManager.getInstance(this);
			if (!sqm.getDBName().equals(name + ".db")) {
				SQLiteManager.clearup();
				SQLiteManager sqmChange = SQLiteManager.getInstance(this);
				ContactsManager.getInstance(this).loadFromDB(sqmChange);
				RoleManager.getInstance(this).loadFromDB(sqmChange);
				ChatGroupManager.getInstance(this).loadFromDB(sqmChange);// 加上常用聊天的群
				clearDB();
			}
		}
	}

	/**
	 * Holds the class lock so it never runs at the same time as btnOtherLogin. An empty result
	 * means bad credentials and "timeOut" means a network failure. Otherwise the account and
	 * password are stored, the third-party flag is cleared, and successHandler is asked to upload
	 * user info.
	 */
	private void loginByQueryJid(final String userName, final String pwd) {
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				synchronized (ActFaFaMainNew.class) {
					try {
						String loginSns = SnsLoadDataManager.getInstance().loginSns(userName, pwd);
						if (Utils.stringIsNull(loginSns)) {
							alertMessage("用户名或密码不正确");
							closeProgress();
						} else if (loginSns.equals("timeOut")) {
							alertMessage("网络连接异常！");
							closeProgress();
						} else {
							checkDBName();
							mSettings.setString("key_account", userName);
							mSettings.setString("key_pwd", pwd);
							mSettings.setString("key_is_other_login", "");
							onLoginSuccess();
							if (successHandler != null) {
								Message msg = successHandler.obtainMessage();
								msg.what = 1;
								successHandler.sendMessage(msg);
							}
						}
					} catch (Exception e) {
						// Any exception wipes the stored password, so the next attempt cannot take
						// the fast path in login.
						mSettings.setString("key_pwd", "");
						alertMessage(getString(R.string.txt_alert_login_err1));
						closeProgress();
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Drops cached state in every manager; SQLiteManager is cleared last, after the managers that
	 * may still use it.
	 */
	private void resetData() {
		SnsManager.getInstance(this).clearup();
        PopupManager.getInstance(this).clearup();
        SnsLoadDataManager.getInstance().clearup();
		StaffFullManager.getInstance(this).clearup();
        RoleManager.getInstance(mContext).clearup();
		SQLiteManager.clearup();
	}

	@Override
	public void onDismissProgress() {
		if (mLayoutUsed == LAYOUT_TYPE_LOGIN) {
			// setPackage limits the disconnect intent to this app's own service.
			startService(new Intent("com.talnetra.www.action.DISCONNECT").setPackage(getPackageName()));
			if (loginFm != null)
				loginFm.btnLoginEnabled(true);
			mCancelLogin = true;
		}
		// The QQ session is logged out even when the layout check fails.
		mTencent.logout(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PAGER_NAME); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGER_NAME);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 登录
	private void login(final String userName, final String pwd) {
		// Fast path when the account equals the stored one, the password equals the decrypted
		// stored password and the server address is unchanged; any mismatch (including a null
		// beforeAddress) goes to loginByQueryJid. The fast path stores no credentials and does not
		// notify successHandler.
		showProgress(getResources().getString(R.string.msg_connect_server), mLayoutUsed == LAYOUT_TYPE_LOGIN);
		mCancelLogin = false;
		String currentAddress = mSettings.getString("key_wefafa_server");
		JSONObject json = mSettings.getLoginAccountJson(userName);
		if (json != null)
			beforeAddress = json.optString("wefafa_server");
		if (userName.equals(mSettings.getString("key_account"))
				&& pwd.equals(DES.decrypt(mSettings.getString("key_pwd"), DES.getKey()))
				&& currentAddress.equals(beforeAddress)) {
			ThreadPoolHelper.execInCached(new Runnable() {
				@Override
				public void run() {
					if (userName.indexOf("\\") > -1) {
						List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
						nameValuePairs.add(new BasicNameValuePair("cn", userName));
						nameValuePairs.add(new BasicNameValuePair("pwd", pwd));
						String res = FaFaHttpClient.postRelativeUrl("/api/http/auth/ldap", nameValuePairs);
						JSONObject json = Utils.tryParse(res);
						if (json == null) {
							alertMessage("用户名或密码不正确");
							closeProgress();
							return;
						}
					}
					mSettings.setString("key_is_other_login", "");
					checkDBName();
					String openId = SnsLoadDataManager.getInstance().loginSns(userName, pwd);

					if (Utils.stringIsNull(openId)) {
						alertMessage("用户名或密码不正确");
						closeProgress();
					} else if (openId.equals("timeOut")) {
						alertMessage("网络连接异常！");
						closeProgress();
					} else {
						onLoginSuccess();
					}

				}
			});
		} else {
			loginByQueryJid(userName, pwd);
		}
	}

	@Override
	public void onLogin(String userName, String pwd) {
		login(userName, pwd);
	}

	// 第三方登录
	@Override
	public void onEventMainThread(BaseEvent baseEvent) {
		if ("com.jalvitia.fafa.extension.ACTION_WEIXIN_AUTHENTICATE".equals(baseEvent.getAction())) {
			showProgress("正在进行用户认证, 请稍后......", mLayoutUsed == LAYOUT_TYPE_LOGIN);
		} else if ("com.jalvitia.fafa.extension.ACTION_WEIXIN_AUTHENTICATE_FAIL".equals(baseEvent.getAction())) {
			alertMessage("用户认证失败");
			closeProgress();
			for (Activity act : FaFa.getActivitys()) {
				if (WXEntryActivity.class.getName().equals(act.getClass().getName())) {
					act.finish();
					return;
				}
			}
		} else if ("com.jalvitia.fafa.extension.ACTION_WEIXIN_LOGIN".equals(baseEvent.getAction())) {
			for (Activity act : FaFa.getActivitys()) {
				if (WXEntryActivity.class.getName().equals(act.getClass().getName())) {
					act.finish();
					break;
				}
			}
			String account = (String) baseEvent.get("key_other_login_account");
			String pwd = (String) baseEvent.get("key_other_login_pwd");
			String jid = (String) baseEvent.get("key_other_login_jid");
			showProgress(getResources().getString(R.string.msg_connect_server), mLayoutUsed == LAYOUT_TYPE_LOGIN);
			mCancelLogin = false;
			btnOtherLogin(account, pwd, jid);
		} else if ("com.jalvitia.fafa.extension.ACTION_QQ_LOGIN".equals(baseEvent.getAction())) {
			String account = (String) baseEvent.get("key_other_login_account");
			String pwd = (String) baseEvent.get("key_other_login_pwd");
			String jid = (String) baseEvent.get("key_other_login_jid");
			showProgress(getResources().getString(R.string.msg_connect_server), mLayoutUsed == LAYOUT_TYPE_LOGIN);
			mCancelLogin = false;
			btnOtherLogin(account, pwd, jid);
		} else if ("com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE".equals(baseEvent.getAction())) {
			showProgress("正在进行用户认证, 请稍后......", mLayoutUsed == LAYOUT_TYPE_LOGIN);
		} else if ("com.jalvitia.fafa.extension.ACTION_QQ_AUTHENTICATE_FAIL".equals(baseEvent.getAction())) {
			// Only the QQ failure logs out the Tencent session; the WeChat failure does not.
			mTencent.logout(mContext);
			alertMessage("用户认证失败");
			closeProgress();
		}

	}

	// 第三方登录最后一步
	private void btnOtherLogin(final String userName, final String pwd, final String bareid) {
		// Takes the same class lock as loginByQueryJid. It stores the delivered credentials with
		// the third-party flag "1", which the back-key handler later checks, then triggers the
		// user upload. If anything throws, all three settings and the QQ session are cleared.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				synchronized (ActFaFaMainNew.class) {
					try {
						mSettings.setString("key_account", userName);
						mSettings.setString("key_pwd", pwd);
						mSettings.setString("key_is_other_login", "1");
						if (successHandler != null) {
							Message msg = successHandler.obtainMessage();
							msg.what = 1;
							successHandler.sendMessage(msg);
						}
						QQManager.getInstance(ActFaFaMainNew.this).loginOut();
						onLoginSuccess();
					} catch (Exception e) {
						mTencent.logout(mContext);
						mSettings.setString("key_account", "");
						mSettings.setString("key_pwd", "");
						mSettings.setString("key_is_other_login", "");
						alertMessage(getString(R.string.txt_alert_login_err1));
						closeProgress();
						e.printStackTrace();
					}
				}
			}
		});

	}

	/* 清除本地缓存的用户数据 */
	private void clearDB() {
		// Called only after checkDBName switches databases, so the previous user's cached profile
		// is not shown to the new one.
		PreferenceStore.getInstance().removeStoredObject(UserVo.class);
	}


	/**
	 * Created with the no-argument constructor during activity construction, so messages are
	 * handled on the main thread. msg.what is not checked; any message uploads the user info using
	 * the decrypted stored password.
	 */
	private Handler successHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UserProxy userProxy = new UserProxy();
			userProxy.saveUserVoToServer(ActFaFaMainNew.this, DES.decrypt(mSettings.getString("key_pwd"), DES.getKey()));
		}

	};
}
