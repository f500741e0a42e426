/*
 * Base class for the shop's screens that use support fragments. Creating a screen registers it in
 * UApplication's activity list and logs the event to EventTracker, and destroying it undoes both.
 * The lifecycle hooks report to TCAgent analytics. onStop records an elapsedRealtime timestamp
 * when no foreground process of the package remains, and the next onResume restarts the whole app
 * if the token is empty or more than two hours have passed. The stored ServerConfigVo goes into
 * the saved state as JSON and is applied again on re-creation. Subclasses also get a lazily made
 * FragmentActivityHandler and one shared LoadingDialog.
 */
package com.talnetra.app.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.analytics.EventTracker;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ServerConfigVo;
import com.tencent.android.tpush.service.XGPushService;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.push.service.XMPushService;
import com.zhy.m.permission.MPermissions;

import java.util.List;

/**
 * Same as UBaseActivity, for screens that hold support fragments: the message handler, the loading
 * dialog, analytics, the server config kept across re-creation, and restart after a long time in
 * the background.
 */
public class UBaseFragmentActivity extends FragmentActivity {
	/**
	 * The subclass's simple name, so the log lines show which screen wrote them.
	 */
	private final String tag = getClass().getSimpleName();

	private FragmentActivityHandler handler;
	private LoadingDialog loadingDialog;
	/**
	 * An elapsedRealtime value in milliseconds, where 0 means no background stay was recorded.
	 * onStop sets it, and onResume and onDestroy clear it.
	 */
	private long backgroundTime;
	/**
	 * Starts true and is cleared by onStop when the app has left the foreground.
	 */
	protected boolean foreground = true;
	/**
	 * True between onPause and onResume, so showLoading never shows the dialog on a paused screen.
	 */
	private boolean paused = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Server config is restored here and again in onRestoreInstanceState, so it is in place
		// before subclasses run onCreate.
		if(savedInstanceState!=null){
			restoreServerConfig(savedInstanceState);
		}
		// Paired with removeActivity in onDestroy, so the list holds exactly the screens that
		// exist.
		UApplication.addActivity(this);
		EventTracker.logPageCreate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.talnetra.app.util.LogUtils.debugParts(tag, " onDestroy ");
		// Clearing backgroundTime keeps the restart check in onResume from firing on a destroyed
		// instance.
		backgroundTime = 0;
		// Dropped with the screen, so a later createLoadingDialog would build a new dialog.
		loadingDialog = null;
		UApplication.removeActivity(this);
		EventTracker.logPageDestroy();
	}

	/*
	 * 处理消息的方法，子类覆盖此方法
	 */
	protected void dispatchMessage(Message msg) {
		// The default only logs; subclasses override this to act on messages.
		com.talnetra.app.util.LogUtils.debugSkipNulls(tag, "handleMessage");
	}


	/**
	 * Created lazily on first use; it holds the activity only weakly.
	 */
	public  Handler getHandler(){
		if(handler==null){
			handler = new FragmentActivityHandler(this);
		}
		return handler;
	}





	/**
	 * If a dialog already exists its text stays as it was; only the cancel flags are updated.
	 */
	public LoadingDialog createLoadingDialog(String text, boolean isCancel) {
		// One dialog per screen; the text passed on later calls is not applied.
		if (loadingDialog == null) {

			loadingDialog = new LoadingDialog(this, text);
		}
		loadingDialog.setCancelable(isCancel);
		loadingDialog.setCanceledOnTouchOutside(isCancel);
		return loadingDialog;
	}

	public void showLoading() {
		// showLoading does nothing before createLoadingDialog has been called.
		if (this.loadingDialog != null && !paused) {
			this.loadingDialog.show();
		}
	}

	public void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		TCAgent.onPause(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// The permission library sees the result before the framework does.
		MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreServerConfig(savedInstanceState);
	}


	@Override
	protected void onResume() {
		super.onResume();

		paused = false;


		TCAgent.onResume(this);
		EventTracker.logAppActive();

		// elapsedRealtime keeps counting during deep sleep and does not change when the wall clock
		// is set.
		final long currentTime = SystemClock.elapsedRealtime();
		// restart when the token is gone or the app stayed in the background for more than two hours
		if (backgroundTime > 0
				&& (TextUtils.isEmpty(AppConfig.token) || currentTime - backgroundTime > 2 * 60 * 60 * 1000)) {
			// Reset before restart so a later onResume cannot trigger a second restart.
			backgroundTime = 0;
			restartApp();
		}
		// Cleared on every resume, so each background stay is measured only once.
		backgroundTime = 0;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveServerConfig(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		TCAgent.onPageStart(this, this.getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		TCAgent.onPageEnd(this, this.getClass().getSimpleName());

		// backgroundTime is recorded only when no foreground process of this package remains, not
		// when moving between screens.
		if (!isAppInForeground()) {
			// Uses the same clock as onResume, so the difference there is the real time spent in
			// the background.
			backgroundTime = SystemClock.elapsedRealtime();
			foreground = false;
		}
	}

	private boolean isAppInForeground() {
		Context context = getApplicationContext();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();

		// A null process list counts as background.
		if (runningProcesses == null) {
			return false;
		}

		for (RunningAppProcessInfo processInfo : runningProcesses) {
			// Only a process whose name equals the package name counts; processes of the app with
			// other names are not matched.
			if (processInfo.processName.equals(packageName) && processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Stops both push services, relaunches the launcher intent, then kills this process.
	 */
	private void restartApp() {
		final Context context = getApplicationContext();

		context.stopService(new Intent(context, XGPushService.class));
		context.stopService(new Intent(context, XMPushService.class));

		// The screen is finished before the launcher intent is started, so it does not return on
		// top of the new task.
		finish();
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// CLEAR_TOP removes screens above an existing instance of the launch activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// The process is killed after startActivity, so the launched screen comes up in a new
		// process where static state such as UApplication's fields is built again.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void saveServerConfig(Bundle outState){
		// The stored server config is saved as JSON so it can be rebuilt when the process is
		// recreated.
		ServerConfigVo configVo = com.talnetra.app.PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,ServerConfigVo.class);
		// Nothing is written when no config is stored, and restoreServerConfig then leaves the
		// config as it is.
		if(configVo!=null){
			String jsonStr = new Gson().toJson(configVo);
			outState.putString("serverConfigVo",jsonStr);
		}
	}

	private void restoreServerConfig(Bundle savedInstanceState){
		String jsonStr = savedInstanceState.getString("serverConfigVo");
		// An absent or empty entry leaves the current config unchanged.
		if(!UUtil.isEmptyOrNull(jsonStr)){
			// The restored object is applied right away through copyToRestHttp rather than kept on
			// this screen.
			new Gson().fromJson(jsonStr,ServerConfigVo.class).copyToRestHttp();
		}
	}
}
