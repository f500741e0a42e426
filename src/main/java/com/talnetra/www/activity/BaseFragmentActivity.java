/*
 * Base screen class that registers the activity with FaFa's lists across its lifecycle, binds on
 * demand to IFaFaMainService, and shows a relogin dialog when a duplicate-login broadcast or
 * stored conflict is seen while resumed. Every setContentView variant adds a centred progress
 * overlay whose show and close methods set the cancelable and mOutsideTouchable flags that
 * onKeyDown and dispatchTouchEvent read. Calls made off the creating thread are posted to handler,
 * so UI work always runs on that thread.
 */
package com.talnetra.www.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.dialog.sns.DialogReLogin;
import com.talnetra.www.listener.ProgressListener;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.view.CircleProgressBar;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity implements ProgressListener {

	public static String ID_KEY = "ID_KEY";

	/**
	 * A Handler built without a Looper uses the constructing thread's looper, so runnables posted
	 * here from worker threads run on the thread that created the activity.
	 */
	public Handler handler = new WeakHandler(this);

	/**
	 * Holds the activity only weakly so queued messages do not keep a destroyed activity
	 * reachable, and forwards each message to onHandlerMessage.
	 */
	private static class WeakHandler extends Handler {
		private final WeakReference<BaseFragmentActivity> mActivity;

		public WeakHandler(BaseFragmentActivity act) {
			mActivity = new WeakReference<BaseFragmentActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			BaseFragmentActivity act = mActivity.get();
			super.handleMessage(msg);
			// Any exception from onHandlerMessage, including one from a cleared reference, is
			// printed instead of reaching the looper.
			try {
				act.onHandlerMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void onHandlerMessage(Message msg) {
	}

	/**
	 * Captured during construction; isMainThread compares the calling thread's id against this
	 * value.
	 */
	protected final long mMainThreadId = Thread.currentThread().getId();
	private IFaFaMainService mService = null;
	private ServiceConnection mServiceConn;
	private Context mBindContext;

	/**
	 * Binding is asynchronous, so the first call starts a bind and returns null; mService is set
	 * later and onServiceConnected() signals that it is ready.
	 */
	protected IFaFaMainService getMainService() {
		if (mService == null) {
			bindMainService(FaFa.getApp());
		}
		return mService;
	}

	protected void bindMainService(Context ctx) {
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {

			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Turns the raw binder into the interface proxy before the subclass hook runs, so
				// the hook can use getMainService().
				mService = IFaFaMainService.Stub.asInterface(service);
				BaseFragmentActivity.this.onServiceConnected();
			}
		};
		// Setting the package limits this implicit action intent to a service inside this app.
		Intent intent = new Intent("com.talnetra.www.action.BIND").setPackage(ctx.getPackageName());
		ctx.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
		// Remembered so onDestroy unbinds through the same context that bound, which is the
		// application context when reached from getMainService.
		mBindContext = ctx;
	}

	protected void onServiceConnected() {

	}

	/**
	 * 设置某一按钮可用
	 * 
	 * @param btn
	 * @param enabled
	 */
	protected void setButtonEnable(final Button btn, final boolean enabled) {
		// View changes must happen on the UI thread, so calls from other threads are posted to
		// handler.
		if (isMainThread())
			btn.setEnabled(enabled);
		else
			handler.post(new Runnable() {
				@Override
				public void run() {
					btn.setEnabled(enabled);
				}
			});
	}

	/**
	 * 本地化的FragmentManager 直接导出
	 */
	protected FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.anim_activitycreate_enter, R.anim.anim_activitycreate_leave);
		super.onCreate(savedInstanceState);

		// 增加到Actity统一管理
		FaFa.addActivitys(this);

		// Cached once so subclasses can use fm directly.
		fm = this.getSupportFragmentManager();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Runs after the content is set, so the overlay sits on top of it; each further
		// setContentView call adds a fresh overlay and rebinds the progress fields.
		initProgress();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initProgress();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initProgress();
	};

	/**
	 * 初始化进度视图
	 */
	protected LayoutInflater inlfater;
	private View progressView;
	private ProgressBar progress;
	private CircleProgressBar progressPercent;
	private TextView message;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// While a cancelable progress is showing, back closes it and is consumed; otherwise the
		// subclass hook gets the key first and the default handling runs only if the hook returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK && cancelable == true) {
			closeProgress();
			return true;
		}

		res = onBaseOnkeyDown(keyCode, event);
		if (!res)
			res = super.onKeyDown(keyCode, event);
		return res;
	}

	/**
	 * 结束加载框 按钮事件监听
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	protected boolean onBaseOnkeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	protected void onResume() {
		// A non-empty stored conflict value shows the relogin dialog on resume, covering a
		// duplicate login flagged while no receiver was registered.
		String conflict = SettingsManager.getSettingsManager(this).getString("conflict");
		if (!Utils.stringIsNull(conflict))
			new DialogReLogin(this, null);

		IntentFilter intentFilter = new IntentFilter("com.talnetra.www.XMPP.DUPLE_LOGIN");
		// The receiver stays registered only between onResume and onPause.
		registerReceiver(mReceiver, intentFilter);
		FaFa.addVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onResume();
	}

	@Override
	protected void onPause() {
		unregisterReceiver(mReceiver);
		// Removal from the visible list happens in onPause, onStop and onUserLeaveHint, each
		// followed by changeAppBg.
		FaFa.removeVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onPause();
	}

	@Override
	protected void onStop() {
		FaFa.removeVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onStop();
	}

	@Override
	protected void onUserLeaveHint() {
		FaFa.removeVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onUserLeaveHint();
	}

	@Override
	protected void onDestroy() {
		FaFa.removeActivitys(this);
		// Unbinds only if a bind was started; an exception from unbinding is printed so
		// destruction continues.
		if (mServiceConn != null) {
			try {
				if (mBindContext != null)
					mBindContext.unbindService(mServiceConn);
				else
					unbindService(mServiceConn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		overridePendingTransition(R.anim.anim_activitydestory_enter, R.anim.anim_activitydestory_leave);
		super.onDestroy();
	}

	/**
	 * activity 打开是否显示动画
	 * 
	 * @return
	 */
	public boolean showStartAnim() {
		return true;
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from firing when this activity
		// launches another, so that hook reacts only to the user leaving.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivityFromFragment(fragment, intent, requestCode);
	}

	@Override
	public void finish() {

		super.finish();
		overridePendingTransition(R.anim.anim_activitydestory_enter, R.anim.anim_activitydestory_leave);
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.talnetra.www.XMPP.DUPLE_LOGIN".equals(action)) {
				new DialogReLogin(BaseFragmentActivity.this, intent);
			}
		}
	};

	/**
	 * 是否外边获取焦点如果是则点击外边不消失
	 */
	private boolean mOutsideTouchable = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While true, every touch is consumed and never reaches the content, blocking the screen
		// behind the progress overlay.
		if (mOutsideTouchable) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void initProgress() {
		// The overlay is inflated without a parent, then attached with addContentView using
		// centred wrap-content params.
		inlfater = LayoutInflater.from(this.getApplicationContext());
		progressView = inlfater.inflate(R.layout.progress_view, null);
		progress = (ProgressBar) progressView.findViewById(R.id.progress);
		progressPercent = (CircleProgressBar) progressView.findViewById(R.id.progress_percent);
		message = (TextView) progressView.findViewById(R.id.message);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		this.addContentView(progressView, lp);
	}

	public void alertMessage(final String msg) {
		if (isMainThread())
			Utils.showGravityMsg(this, msg, false, Gravity.CENTER);
		else
			handler.post(new Runnable() {
				@Override
				public void run() {
					Utils.showGravityMsg(BaseFragmentActivity.this, msg, false, Gravity.CENTER);
				}
			});
	}

	/**
	 * The resource id is turned into text on the thread that shows the message.
	 */
	public void alertMessage(final int msg) {
		if (isMainThread())
			Utils.showGravityMsg(this, getResources().getString(msg), false, Gravity.CENTER);
		else
			handler.post(new Runnable() {
				@Override
				public void run() {
					Utils.showGravityMsg(BaseFragmentActivity.this, getResources().getString(msg), false, Gravity.CENTER);
				}
			});

	}

	@Override
	public final void closeProgress() {
		// Flags are reset even when the overlay is already hidden, so back and touch handling
		// always return to normal.
		cancelable = false;
		mOutsideTouchable = false;

		// Returning early means onDismissProgress runs only when a visible overlay was actually
		// hidden.
		if (!isVisible(progressView))
			return;
		if (isMainThread()) {
			progressView.setVisibility(View.GONE);
			onDismissProgress();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressView.setVisibility(View.GONE);
					onDismissProgress();
				}
			});
		}
	}

	@Override
	public final void showProgress(String msg) {
		// Defaults: cancelable by back, spinner instead of percent, touches not blocked.
		this.showProgress(msg, true, false, false);
	}

	public final void showProgress(int msg) {
		this.showProgress(this.getResources().getString(msg), true, false, false);
	}

	@Override
	public final void showProgressPerent(String msg) {
		this.showProgress(msg, true, true, false);

	}

	@Override
	public final void showProgressPerent(String msg, boolean outSideTouchable) {
		this.showProgress(msg, true, true, outSideTouchable);
	}

	@Override
	public final void showProgress(String msg, boolean outSideTouchable) {
		this.showProgress(msg, true, false, outSideTouchable);
	}

	@Override
	public final void setProgressPercent(final int percent) {
		// Ignored unless the percent circle is showing, which happens only after a percent-mode
		// showProgress.
		if (!isVisible(progressPercent))
			return;
		if (isMainThread())
			progressPercent.setProgress(percent);
		else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressPercent.setProgress(percent);
				}
			});
		}
	}

	/**
	 * Read by onKeyDown; set by showPros and cleared by closeProgress.
	 */
	private boolean cancelable = false;

	@Override
	public final void showProgress(final String msg, final boolean cancelable, final boolean isPercent, final boolean outSideTouchable) {
		if (isMainThread())
			showPros(msg, cancelable, isPercent, outSideTouchable);
		else
			handler.post(new Runnable() {
				@Override
				public void run() {
					showPros(msg, cancelable, isPercent, outSideTouchable);
				}
			});
	}

	private void showPros(final String msg, final boolean cancelable, final boolean isPercent, final boolean outSideTouchable) {
		BaseFragmentActivity.this.cancelable = cancelable;
		BaseFragmentActivity.this.mOutsideTouchable = outSideTouchable;
		// Percent mode swaps the spinner for the circle and the other mode does the reverse. The
		// circle is reset to 0 only when it was hidden, so showProgressPerent, then
		// setProgressPercent(40), then showProgressPerent again still shows 40.
		if (!isVisible(progressView))
			progressView.setVisibility(View.VISIBLE);
		if (isPercent) {
			if (isVisible(progress))
				progress.setVisibility(View.GONE);
			if (!isVisible(progressPercent)) {
				progressPercent.setVisibility(View.VISIBLE);
				progressPercent.setProgress(0);
			}
		} else {

			if (!isVisible(progress))
				progress.setVisibility(View.VISIBLE);
			if (isVisible(progressPercent))
				progressPercent.setVisibility(View.GONE);

		}
		message.setText(msg);
	}

	private boolean isVisible(View view) {
		// INVISIBLE and GONE both count as hidden.
		return view.getVisibility() == View.VISIBLE;
	}

	public void onDismissProgress() {
	}

	protected boolean isMainThread() {
		return mMainThreadId == Thread.currentThread().getId();
	}

	public String getId() {
		// Returns the base class name, so every subclass gives the same id unless it overrides
		// this.
		return BaseFragmentActivity.class.getName();
	}
}
