/*
 * Runs an XMPP connection in an Android service and processes every start request, one at a time,
 * on a background HandlerThread. onCreate sets up the wake lock, AlarmManager, handler thread,
 * broadcast receiver, XmppManager and a repeating self-check alarm. onStartCommand forwards each
 * intent with its startId to ServiceHandler, which calls onHandleIntent on that thread;
 * onHandleIntent turns action strings into numeric state requests on XmppManager. A broadcast
 * receiver on the main thread shows notifications and sends chat messages, and a binder stub gives
 * bound clients packet and roster calls, most of them gated on network availability. The manager,
 * looper, handler and alarm are static, so other code reaches them through the getters, and
 * onDestroy tears them down.
 */
package com.talnetra.www;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;

import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.FaFaSetting;
import com.talnetra.www.receivers.NetworkConnectivityReceiver;
import com.talnetra.www.xmpp.XmppManager;
import com.talnetra.www.xmpp.XmppStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class FaFaMainService extends Service {
	
	private static final String TAG = "FaFaMainService";

	public static final String SERVICE_THREAD_NAME = "FaFaMainServiceThread";
	/**
	 * Set true only after the handler thread and handler exist in onCreate, and set false in
	 * onDestroy.
	 */
	public static boolean sIsRunning = false;
	/**
	 * Captured in onCreate and passed to the XmppManager, SettingsManager, StaffFullManager and
	 * notification manager singletons.
	 */
	private static Context mAppContext;

	/**
	 * 后台通知状态
	 */
	public static boolean sBackgroundNotify = true;

	/**
	 * This class only ever sets it to true, when CONNECT_MANUAL is handled.
	 */
	public static boolean sLoginManual = false;

	/**
	 * XmppManager
	 */
	private static XmppManager sXmppMgr;
	/*
	 * Service Looper
	 */
	private static volatile Looper sServiceLooper;
	/*
	 * ServiceHandler
	 */
	private static volatile ServiceHandler sServiceHandler;

	/**
	 * Saved in onCreate so that onHandleIntent can reject a call made from any other thread.
	 */
	private long mHandlerThreadId;

	/*
	 * power manager
	 */
	private static PowerManager sPm;

	/*
	 * wake lock
	 */
	private static PowerManager.WakeLock sWl;

	/*
	 * alarm 闹钟广播
	 */
	private static AlarmManager sAm;

	/*
	 * FaFaNotificationManager 管理notification
	 */
	private FaFaNotificationManager mFaFaNotificationManager;
	
	

	/**
	 * Kept static so that onDestroy cancels the same alarm that onCreate set.
	 */
	private static PendingIntent sSelfCheck;

	/**
	 * Null before the first onCreate and again after onDestroy.
	 */
	public static XmppManager getXmppManager() {
		return sXmppMgr;
	}

	public static Looper getServiceLooper() {
		return sServiceLooper;
	}

	/**
	 * Null until onCreate has run; sendToServiceHandler checks for this before queuing.
	 */
	public static ServiceHandler getServiceHandler() {
		return sServiceHandler;
	}

	@Override
	public void onCreate() {
		LogHelper.i(TAG, "FaFaMainService onCreate");
		super.onCreate();

		/*
		 * 获取ApplicationContext
		 */
		mAppContext = this.getApplicationContext();

		/*
		 * 设置上一次活动的网络
		 */
		NetworkConnectivityReceiver.setLastActiveNetworkName(this);

		/*
		 * 获取PowerManger
		 */
		sPm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		/*
		 * 创建WakeLock
		 */
		sWl = sPm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "FaFa WakeLock");

		/*
		 * 获取AlarmManager
		 */
		sAm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		/*
		 * 获取FaFaNotificationManager
		 */
		mFaFaNotificationManager = FaFaNotificationManager.getInstace(this);

		/*
		 * 创建Handler执行线程
		 */
		HandlerThread thread = new HandlerThread(SERVICE_THREAD_NAME);
		// The thread must be started before getLooper is called, because getLooper waits until the
		// thread's looper exists.
		thread.start();

		/*
		 * 保存Id
		 */
		mHandlerThreadId = thread.getId();

		/*
		 * 初始化服务Looper Handler
		 */
		sServiceLooper = thread.getLooper();
		// Every intent queued through sendToServiceHandler is handled here one at a time, in
		// arrival order, so actions never overlap.
		sServiceHandler = new ServiceHandler(sServiceLooper);

		sIsRunning = true;

		/*
		 * On gingerbread or higher, issue a connect when the last known state
		 * differs from the current one.
		 */
		if (Build.VERSION.SDK_INT >= 9) {
			// When sXmppMgr is still null, as on a fresh process, the current state is taken as 1,
			// the same default that getConnectionStatus uses. Example: a last state of 3 against a
			// current 1 issues a connect, while a last state of 4 never does.
			int lastStatus = XmppStatus.getInstance(this).getLastKnowState();
			int currentStatus = sXmppMgr != null ? sXmppMgr
					.getConnectionStatus() : 1;

			if (lastStatus != currentStatus
					&& lastStatus != 4) {
				LogHelper.i(
						TAG,
						"onCreate(): issuing connect intent because we are on gingerbread (or higher). lastStatus is "
								+ lastStatus + " and currentStatus is "
								+ currentStatus);
				// The CONNECT intent comes back through onStartCommand, so it is handled on the
				// handler thread like any other action.
				startService(new Intent("com.talnetra.www.action.CONNECT").setPackage(getPackageName()));
			}
		}

		/*
		 * BroadcastReceiver注册
		 */
		IntentFilter filter = new IntentFilter(
				"com.talnetra.www.XMPP.CONNECTION_CHANGED");
		filter.addAction("com.talnetra.www.XMPP.DUPLE_LOGIN");
		filter.addAction("com.talnetra.www.ACTION_SEND_MSG_CHAT");
		filter.addAction("com.talnetra.www.XMPP.LOGIN_TIMEOUT");
		filter.addAction("com.talnetra.www.ACTION_RECEIVER_NOTIFICATION");
		filter.addAction("com.talnetra.www.ACTION_ACTIVITY_TO_SERVICE");
		// From API 33 the receiver is registered as not exported, so broadcasts sent by other apps
		// are not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}

		// The manager is created only after the state comparison above, which is why that
		// comparison sees null on a fresh process.
		if (sXmppMgr == null) {
			sXmppMgr = XmppManager.getInstance(this.mAppContext);
		}
		
		//start core service
		startService(new Intent("com.talnetra.www.action.START_CORE_SERVICE").setPackage(getPackageName()));
		
		/**
		 * set Self-Check alarm every 5 min, first one after 3 min.
		 */
		Intent selfServiceCheck = new Intent("com.talnetra.www.action.SELFCHECK").setPackage(getPackageName());
		// Request code 3 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every
		// onCreate, so the alarm set below replaces any earlier one instead of adding a second.
		sSelfCheck = PendingIntent.getService(this, 3, selfServiceCheck, PendingIntent.FLAG_UPDATE_CURRENT);
		// The alarm wakes the device: it fires first at now + 180000 ms and then every 300000 ms,
		// and each firing starts the service with SELFCHECK, which reaches checkSelfStatus.
		sAm.setRepeating(
							AlarmManager.ELAPSED_REALTIME_WAKEUP,
							SystemClock.elapsedRealtime() 
							+ 180000L, 
							300000L,
							sSelfCheck);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is what the system delivers when it restarts a sticky service; it is
		// turned into a CONNECT request rather than being queued.
		if (intent == null) {
			startService(new Intent("com.talnetra.www.action.CONNECT").setPackage(getPackageName()));
		} else {
			LogHelper.i(TAG, "sXmppMgr hash is : " + sXmppMgr.hashCode());
			// The startId travels with the intent so that onHandleIntent can pass it to
			// stopSelfResult.
			sendToServiceHandler(startId, intent);
		}

		// With START_STICKY the system recreates the service after killing it and delivers the
		// null intent handled above.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// The receiver is removed before the manager is cleared below, so later broadcasts no
		// longer call into it.
		unregisterReceiver(mReceiver);

		sIsRunning = false;

		// Requests state 1, the same value getConnectionStatus reports when there is no manager,
		// before the reference is dropped.
		if (sXmppMgr != null)
			sXmppMgr.xmppRequestStateChange(1);

		sXmppMgr = null;
		/*
		 * Clear Instances.
		 */
		XmppManager.clearup();
		// Ends the handler thread, and messages still in its queue are not processed.
		sServiceLooper.quit();

		/*
		 * make sure we don't hold a stray wakelock
		 */
		maybeReleaseWakelock();
		
		/*
		 * cancel the alarm.
		 */
		sAm.cancel(sSelfCheck);
		
		super.onDestroy();
		LogHelper.i(TAG, "FaFaMainService onDestroy(): service destroyed");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Returns false only when onCreate has not yet created the handler. Otherwise it puts the
	 * startId in arg1 and the intent in obj, which ServiceHandler unpacks.
	 */
	public static boolean sendToServiceHandler(int startId, Intent intent) {
		boolean success = false;

		Handler ourHandler = sServiceHandler;
		if (ourHandler != null) {
			Message msg = ourHandler.obtainMessage();
			msg.arg1 = startId;
			msg.obj = intent;
			ourHandler.sendMessage(msg);
			success = true;
		}

		return success;
	}

	/**
	 * The isHeld check keeps acquire calls from stacking; the wake lock is reference counted by
	 * default, so a second acquire would otherwise need two releases.
	 */
	private static void maybeAquireWakelock() {
		if (sWl != null && !sWl.isHeld()) {
			sWl.acquire();
		}
	}

	/**
	 * The isHeld check avoids the exception that release throws on a lock that is not held. This
	 * is also called from onDestroy.
	 */
	private static void maybeReleaseWakelock() {
		if (sWl != null && sWl.isHeld()) {
			sWl.release();
		}
	}

	public static AlarmManager getAlarmManager() {
		return sAm;
	}

	/*
	 * 这里是onStartCommand真正执行的内容，在Sevice里面的Thread里面
	 */
	protected void onHandleIntent(Intent intent, int startId) {
		// Ensures the method runs only on the thread whose id onCreate saved.
		if (Thread.currentThread().getId() != mHandlerThreadId) {
			// impossible - sanity check
			throw new IllegalThreadStateException();
		}

		String action = intent.getAction();
		// The state is sampled once, and every branch below decides on this snapshot.
		int initialState = getConnectionStatus();

		// In state 7 every action, SELFCHECK included, is dropped, and the stop check at the end
		// is skipped too.
		if (initialState == 7) {
			// nothing is handled in this state
			return;
		}

		/*
		 * Skip handling while the duplicate login flag is set.
		 */
		String dulpLogin = SettingsManager.getSettingsManager(FaFa.getApp()).getDulpLogin();		
		// Any non-empty value, such as the one showDupleLoginNotification stores, blocks all
		// actions until the value is empty again.
		if (!Utils.stringIsNull(dulpLogin)) {
			return;
		}
		
		
		logWithAction(action, "handling action '" + action + "' while in state "
				+ XmppManager.statusAsString(initialState));

		// The wake lock is held only for the duration of the synchronous state-change call.
		if ("com.talnetra.www.action.CONNECT".equals(action)) {
			/*
			 * MUST try to connect the server.
			 */
			maybeAquireWakelock();
			sXmppMgr.xmppRequestStateChange(3);
			maybeReleaseWakelock();
		// when a new settings applies.
		} else if ("com.talnetra.www.action.SETTING_CHANGE".equals(action)) {
			// Replaces the manager's setting with the extra; if the extra is missing, null is
			// passed.
			FaFaSetting fSetting = (FaFaSetting) intent.getParcelableExtra("setting");
			sXmppMgr.setFaFaSetting(fSetting);
		/*
		 * manually connect to xmpp server: sets the manual flag,
		 * disconnects and then connects again.
		 */
		}else if ("com.talnetra.www.action.CONNECT_MANUAL".equals(action)) {
			// Requests 1 and then 3 in sequence, so any existing connection is dropped before the
			// new attempt.
			sLoginManual = true;
			sXmppMgr.xmppRequestStateChange(1);
			sXmppMgr.xmppRequestStateChange(3);			
		} else if ("com.talnetra.www.action.DISCONNECT".equals(action)) {
			sXmppMgr.xmppRequestStateChange(1);

			// Clears staff data and the reconnect retry count, so that a later connect does not
			// continue an old retry sequence.
			StaffFullManager.getInstance(mAppContext).clearup();
			// Reset reconnect retry count.
			sXmppMgr.resetRetryCount();

		} else if ("com.talnetra.www.action.NETWORK_STATUS_CHANGED"
				.equals(action)) {
			/*
			 * network status changed
			 */
			boolean networkChanged = intent.getBooleanExtra(
					"networkChanged", false);
			// Missing extras default to connected, so an intent without these flags never takes
			// the offline branch.
			boolean connectedOrConnecting = intent.getBooleanExtra(
					"connectedOrConnecting", true);
			boolean connected = intent.getBooleanExtra(
					"connected", true);

			logWithAction(action, "ACTION_NETWORK_STATUS_CHANGED"
					+ " networkChanged=" + networkChanged
					+ " connected=" + connected
					+ " connectedOrConnecting=" + connectedOrConnecting
					+ " state="
					+ XmppManager.statusAsString(initialState)
					+ " is login="
					+ sXmppMgr.getFaFaSetting().isLogin());
			
			// The three cases are checked in order and the first match wins. Example:
			// connectedOrConnecting=false in state 3 broadcasts WAITING_FOR_NETWORK and requests 1
			// then 6. connected=true while logged in and in state 5 requests 3.
			// networkChanged=true in state 3 with the network still up requests 1 then 3.
			if (!connectedOrConnecting
					&& (initialState == 3 || initialState == 2)){
				
				sendBroadcast(new Intent("com.talnetra.www.action.WAITING_FOR_NETWORK"));

				sXmppMgr.xmppRequestStateChange(1);
				sXmppMgr.xmppRequestStateChange(6);
			} else if ((connected)
					&& sXmppMgr.getFaFaSetting().isLogin()
					&& (initialState == 5
							|| initialState == 6
							|| initialState == 1
							|| initialState == 4)){
				// This reconnect happens only while the current setting reports a login.
				sXmppMgr.xmppRequestStateChange(3);
			} else if ((networkChanged)
					&& initialState == 3){
				sXmppMgr.xmppRequestStateChange(1);
				sXmppMgr.xmppRequestStateChange(3);
			}
		} else if ("com.talnetra.www.action.KEEPALIVE".equals(action)) {
			/*
			 * send the keep alive
			 */
			maybeAquireWakelock();
			// The keep-alive runs under the wake lock so that the alarm-driven work is not cut
			// short by sleep.
			sXmppMgr.keepAlive();
			maybeReleaseWakelock();
		} else if ("com.talnetra.www.action.SELFCHECK".equals(action)){
			maybeAquireWakelock();
			checkSelfStatus();
			maybeReleaseWakelock();
		}
		
		if(sXmppMgr != null)
			logWithAction(action, "handled action '" + action + "' - state now: "
					+ sXmppMgr.statusString());

		/*
		 * if we are no longer connected, no more pending intents and we are not
		 * connecting then the service is no longer needed
		 */
		if (getConnectionStatus() == 1) {
			// stopSelfResult stops the service only if startId is the latest start request.
			// Example: with ids 4 and 5 queued, handling 4 in state 1 returns false, and handling
			// 5 can stop the service.
			if (stopSelfResult(startId)) {
				LogHelper
						.i(TAG,
								"service is stopping because we are disconnected and no pending intents exist");
			} else {
				LogHelper
						.i(TAG,
								"we are disconnected, but more pending intents to be delivered - service will not stop");
			}
		}
	}

	/**
	 * Returns 1 when no manager exists, the same default that onCreate uses.
	 */
	public int getConnectionStatus() {
		int currentState = 1;

		if (sXmppMgr != null) {
			currentState = sXmppMgr.getConnectionStatus();
		}

		return currentState;

	}

	/**
	 * KEEPALIVE and SELFCHECK are logged at info level and every other action at debug level.
	 */
	private void logWithAction(String action, String text) {
		if ("com.talnetra.www.action.KEEPALIVE".equals(action)
				|| "com.talnetra.www.action.SELFCHECK".equals(action)) {
			LogHelper.i(TAG, text);
		} else {
			LogHelper.d(TAG, text);
		}
	}

	/**
	 * Self check: ping the server when connected, otherwise reconnect when the network is up.
	 */
	private void checkSelfStatus() {
		/*
		 * 如果账户下线，直接退出
		 */
		if(sXmppMgr == null || !sXmppMgr.getFaFaSetting().isLogin()){
			// Nothing is done without a manager or while logged out: no ping and no reconnect.
			return;
		}
		int initialState = getConnectionStatus();
		
		// When connected, the server is pinged. When not connected, a reconnect is requested only
		// if Utils.has3gOrWifi is true and the state is exactly 1; other states are left alone.
		if(sXmppMgr.isXmppConnected()){
			sXmppMgr.pingServer();
		}else{
			// when network is on but xmpp is not connected, we should try to reconnect servers.
			 if(Utils.has3gOrWifi(this) && initialState == 1){
				 LogHelper.d(TAG, "CheckSelfStatus we are not login out, but xmpp is not connect, going to reconnect the server.");
				 sXmppMgr.xmppRequestStateChange(3);
			 }
	    }

	}

	/**
	 * Called from the receiver, so this runs on the main thread. Each entry in list_to gets a
	 * separate chat message with the same body and nickname, and messages are sent only while a
	 * manager exists.
	 */
	private void sendMessageViaXmpp(Intent intent) {
		String nickName = intent
				.getStringExtra("nick_name");
		String[] list_to = intent
				.getStringArrayExtra("list_to");
		String mg = intent.getStringExtra("msg");

		org.jivesoftware.smack.packet.Message msg;

		for (int i = 0; i < list_to.length; i++) {
			msg = new org.jivesoftware.smack.packet.Message(list_to[i],
					org.jivesoftware.smack.packet.Message.Type.chat);
			msg.setBody(mg);
			msg.setNickName(nickName);
			// The time is formatted with Utils.XEP_0082_UTC_FORMAT for each recipient as the loop
			// reaches it.
			msg.setSendTime(Utils.XEP_0082_UTC_FORMAT.format(new Date()));
			if (sXmppMgr != null) {
				sXmppMgr.sendPacket(msg);
			}
		}
	}

	/**
	 * 登录冲突通知
	 */
	private void showDupleLoginNotification() {
		// The duple_login value stored here is what onHandleIntent reads through getDulpLogin to
		// ignore all later actions.
		SettingsManager.getSettingsManager(mAppContext).setString(
				"conflict", "1");
		SettingsManager.getSettingsManager(mAppContext).setDupleLogin("duple_login");
		XmppManager.getInstance(mAppContext).setFaFaSetting(null);
		// Below API 18 the notification is shown through startForeground, which makes the service
		// a foreground service; from API 18 it is posted through FaFaNotificationManager.notify
		// without promoting the service. The methods below follow the same split.
		if (Build.VERSION.SDK_INT < 18) {

			/*
			 * 应用在后台且已登录时才发出重复登陆的notification
			 */

			if (!Utils.isAppOnForeground() && sXmppMgr.getFaFaSetting().isLogin()) {

				Notification noti;
				noti = mFaFaNotificationManager
						.getNotification(1);
				// All notifications in this class use id 1, so each new one replaces the previous
				// one.
				startForeground(1, noti);

			}
		} else {

			/*
			 * 应用在后台且已登录时才发出重复登陆的notification
			 */
			if (!Utils.isAppOnForeground() && sXmppMgr.getFaFaSetting().isLogin()) {

				Notification noti;
				noti = mFaFaNotificationManager
						.getNotification(1);
				FaFaNotificationManager.getInstace(mAppContext).notify(
						1, noti);
			}
		}
	}

	/**
	 * 通知显示
	 */
	private void showBackgroundNotification() {
		// Notification 0 is chosen when the connection status is 3 and notification 9 otherwise,
		// the same mapping that onConnectionStatusChanged uses.
		if (Build.VERSION.SDK_INT < 18) {
			/*
			 * 应用在后台且已登录时才发出notification
			 */
			if (!Utils.isAppOnForeground() && sXmppMgr.getFaFaSetting().isLogin()) {
				Notification noti;
				if (sXmppMgr != null
						&& sXmppMgr.getConnectionStatus() == 3) {
					noti = mFaFaNotificationManager
							.getNotification(0);
				} else {
					noti = mFaFaNotificationManager
							.getNotification(9);

				}

				startForeground(1, noti);
			} else {
				// Below API 18, when the app is in the foreground or logged out, foreground mode
				// ends and the notification is removed. From API 18 nothing is posted or removed
				// in that case.
				stopForeground(true);
			}
		} else {

			/*
			 * 应用在后台且已登录时才发出notification
			 */
			if (!Utils.isAppOnForeground()
					&& sXmppMgr.getFaFaSetting().isLogin()) {
				Notification notification;

				if (sXmppMgr != null
						&& sXmppMgr.getConnectionStatus() == 3) {
					notification = mFaFaNotificationManager
							.getNotification(0);
				} else {
					notification = mFaFaNotificationManager
							.getNotification(9);
				}
				FaFaNotificationManager.getInstace(mAppContext).notify(
						1, notification);
			}
		}
	}

	private void showTimeoutNotification() {
		if (Build.VERSION.SDK_INT < 18) {
			/*
			 * 应用在后台且已登录时才发出登录超时的notification
			 */
			if (!Utils.isAppOnForeground() && sXmppMgr.getFaFaSetting().isLogin()) {

				startForeground(
						1,
						mFaFaNotificationManager
								.getNotification(2));
			} else {
				// Same foreground and login rule as the background notification, using
				// notification 2.
				stopForeground(true);
			}
		} else {

			/*
			 * 应用在后台且已登录时才发出登录超时的notification
			 */
			if (!Utils.isAppOnForeground() && sXmppMgr.getFaFaSetting().isLogin()) {

				FaFaNotificationManager
						.getInstace(mAppContext)
						.notify(1,
								mFaFaNotificationManager
										.getNotification(2));
			}
		}
	}

	/**
	 * A missing new_state extra reads as 0, which selects notification 9. Unlike the show methods,
	 * this posts whether or not the app is in the foreground or logged in.
	 */
	private void onConnectionStatusChanged(Intent intent) {
		Notification noti;

		int state = intent.getIntExtra("new_state", 0);

		if (state == 3) {
			noti = mFaFaNotificationManager
					.getNotification(0);
		} else {
			noti = mFaFaNotificationManager
					.getNotification(9);
		}

		if (Build.VERSION.SDK_INT < 18) {

			startForeground(1, noti);
		} else {

			FaFaNotificationManager.getInstace(mAppContext)
					.notify(1, noti);
		}
	}

	/**
	 * Runs on the main thread, not the handler thread. ACTION_ACTIVITY_TO_SERVICE is registered in
	 * onCreate but has no branch here, so it is ignored.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.XMPP.CONNECTION_CHANGED".equals(action)) {

				onConnectionStatusChanged(intent);
			} else if ("com.talnetra.www.XMPP.DUPLE_LOGIN".equals(action)) {

				showDupleLoginNotification();
			} else if ("com.talnetra.www.ACTION_SEND_MSG_CHAT".equals(action)) {

				sendMessageViaXmpp(intent);
			} else if ("com.talnetra.www.XMPP.LOGIN_TIMEOUT".equals(action)) {

				showTimeoutNotification();
			} else if ("com.talnetra.www.ACTION_RECEIVER_NOTIFICATION".equals(action)) {
				showBackgroundNotification();
			}
		}
	};

	/**
	 * Connects queued messages to onHandleIntent on the service thread; arg1 carries the startId
	 * and obj the intent.
	 */
	public final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			onHandleIntent((Intent) msg.obj, msg.arg1);
		}
	}
	
	/**
	 * Returned by onBind. Apart from the three roster queries at the end, every method throws
	 * RemoteException("NO NETWORKS FOUND") when Utils.has3gOrWifi is false. Without a manager,
	 * void calls do nothing and value calls return null, false or 0.
	 */
	private IBinder mBinder = new IFaFaMainService.Stub() {

		@Override
		public void sendPacket(Packet packet) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			if(sXmppMgr != null){
				sXmppMgr.sendPacket(packet);
			}
		}

		@Override
		public void sendPacketWithResponse(Packet packet, IPacketReceiver receiver)
				throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			if(sXmppMgr != null){
				sXmppMgr.sendPacketWithResponse(packet,receiver);
			}
		}

		@Override
		public Packet sendPacketWithResult(Packet packet) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			Packet re = null;
			if(sXmppMgr != null){
				re = sXmppMgr.sendPacketWithResult(packet);
			}
			return re;
		}

		@Override
		public void sendMessage(Packet packet, IMessageCallback receiver)
				throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			if(sXmppMgr != null){
				sXmppMgr.sendMessage(packet,receiver);
			}else{
				// Only sendMessage reports a missing manager back to the caller, through
				// onFailure.
				receiver.onFailure();
			}
		}

		@Override
		public void sendPacketInFile(Packet packet, String fileName,
				IPacketReceiver receiver) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			if(sXmppMgr != null){
				sXmppMgr.sendPacketInFile(packet, fileName,receiver);
			}
			
		}

		@Override
		public boolean isXmppConnected() throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			// Returns false when there is no manager.
			return (sXmppMgr!=null)&&sXmppMgr.isXmppConnected();
		}

		@Override
		public boolean createRosterGroup(String group) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			boolean re = false;
			if(sXmppMgr != null){
				re = sXmppMgr.createRosterGroup(group);
			}
			return re;
		}

		@Override
		public boolean removeRosterGroup(String group) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			boolean re = false;
			if(sXmppMgr != null){
				re = sXmppMgr.removeRosterGroup(group);
			}
			return re;
		}

		@Override
		public boolean renameRosterGroup(String oldName, String newName)
				throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			boolean re = false;
			if(sXmppMgr != null){
				re = sXmppMgr.renameRosterGroup(oldName, newName);
			}
			return re;
		}

		@Override
		public void renameRosterEntry(String packetID, String newName)
				throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			if(sXmppMgr != null){
				sXmppMgr.renameRosterEntry(packetID, newName);
			}
		}

		@Override
		public void removeRosterEntry(String entry) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			if(sXmppMgr != null){
				sXmppMgr.removeRosterEntry(entry);
			}
		}

		@Override
		public Contact createRosterEntry(String jid, String name, String group,
				Presence presence) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			Contact re = null;
			if(sXmppMgr != null){
				re = sXmppMgr.createRosterEntry(jid, name, group, presence);
			}
			return re;
		}

		@Override
		public boolean moveRosterEntry(String entry, String oldGroupName,
				String newGroupName) throws RemoteException {
			if(! Utils.has3gOrWifi(FaFa.getApp()))
				throw new RemoteException("NO NETWORKS FOUND");
			
			boolean re = false;
			if(sXmppMgr != null){
				re = sXmppMgr.moveRosterEntry(entry, oldGroupName, newGroupName);
			}
			return re;
		}

		@Override
		public Map getPresenceMap() throws RemoteException {
			// Returns a shallow copy: the outer HashMap is new, but the inner maps are shared with
			// the roster. The result is empty when the roster returns null, and null only when no
			// manager exists.
			Map<String, Map<String, Presence>> old = null;
			if(sXmppMgr != null){
				old = sXmppMgr.getRoster().getPresenceMap();
				if(old == null) {
					old = new HashMap<String, Map<String, Presence>>();
				} else {
					old = new HashMap<String, Map<String, Presence>>(old);
				}
			}
			return (Map) old;
		}

		@Override
		public void reloadRoster() {
			if(sXmppMgr != null){
				sXmppMgr.getRoster().reload();
			}
			
		}

		@Override
		public int getRosterEntryCount() throws RemoteException {
			// Returns 0 when there is no manager; this call does not check the network.
			int re = 0;
			if(sXmppMgr != null){
				re = sXmppMgr.getRoster().getEntryCount();
			}
			return re;
		}
		
	};
}
