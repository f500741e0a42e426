/*
 * Base class for the app's activities. It adds each instance to FaFa's activity list and visible
 * list as the lifecycle runs, and it sets custom enter and exit animations. It also lays a shared
 * progress panel over the content, which any thread can show, update or close; calls made off the
 * main thread are posted to the handler, so view changes run on the thread that built the
 * activity. While the panel is up, back closes it and the outside-touchable flag swallows touches.
 * Subclasses may bind the main service, get the duplicate-login broadcast while resumed, and
 * override the hooks for messages, keys, service connection and panel dismissal.
 */
package com.talnetra.www.activity;

import android.app.Activity;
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
 * Activity的基类，公共基本行为写在这里
 */
public class BaseActivity extends Activity implements ProgressListener {
	
	/**
	 * 判断是否可以取消
	 */
	private boolean cancelable;
	
	/**
	 * 需要用到handler的时候直接用这个
	 */
	protected Handler handler = new WeakHandler(this) ;
	/**
	 * 主线程ID
	 */
	protected final long mMainThreadId = Thread.currentThread().getId();
	
	/**
	 * When true, dispatchTouchEvent consumes every touch; showPros sets it and closeProgress
	 * clears it.
	 */
	private boolean mOutsideTouchable ;
	
    /**
     * Set only once a bind started by bindMainService connects, so it is null before that or when
     * no bind was made.
     */
    private IFaFaMainService mService;  
    private ServiceConnection mServiceConn;
	
    /**
     * The context that bindMainService bound through, kept so onDestroy unbinds from that same
     * context.
     */
    private Context mBindContext ;
	
	// 填充器
	protected LayoutInflater inlfater;
	// 滚动进度条
	private ProgressBar progress;
	// 百分比进度条
	private CircleProgressBar progressPercent;
	private TextView message;
	
	/**
	 * Root of the progress overlay, whose children are progress, progressPercent and message; all
	 * four stay null until a setContentView overload runs initProgress.
	 */
	private View progressView;
	
	protected IFaFaMainService getMainService(){
		return mService;
	}
	
	/**
	 * 使用WeakReference,避免Handler发生内存泄露
	 */
	private static class WeakHandler extends Handler {
		private final WeakReference<BaseActivity> mActivity; 
		public WeakHandler(BaseActivity act) {
			mActivity = new WeakReference<BaseActivity>(act);
		}
        /**
         * Messages sent with handler.post carry a callback and run it directly, so only plain
         * messages reach this method; an exception raised while handing a message to
         * onHandlerMessage is printed rather than thrown into the looper.
         */
        public void handleMessage(Message msg) {  
        	BaseActivity act = mActivity.get();
            super.handleMessage(msg);  
            try{
            	act.onHandlerMessage(msg);
            }catch(Exception e){
            	e.printStackTrace();
            }
        }  
	}
	
	/**
	 * 接收异地登录广播的接收器
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the duplicate-login action opens the re-login dialog, and the received intent
			// is handed to it.
			if ("com.talnetra.www.XMPP.DUPLE_LOGIN".equals(action)) {
				new DialogReLogin(BaseActivity.this, intent);
			}
		}
	}; 

	/**
	 * 模拟Handler 接收Message
	 * 
	 * @param mgs
	 */
	protected void onHandlerMessage(Message mgs) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the custom enter animation replaces the default one for
		// this launch.
		overridePendingTransition(R.anim.anim_activitycreate_enter,R.anim.anim_activitycreate_leave);
		super.onCreate(savedInstanceState);
		// Added here and removed in onDestroy.
		FaFa.addActivitys(this);
	}


	/**
	 * 对设置布局做出特殊要求
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Each overload runs initProgress after the content is set, because addContentView layers
		// the panel over that content; every call adds another panel and points the fields at the
		// newest one.
		super.setContentView(layoutResID);
		// 初始化Dialog数据
		initProgress();
		
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initProgress();
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initProgress();
	}
	
	
	/**
	 * 绑定主服务
	 * @param ctx
	 */
	protected void bindMainService(Context ctx){
        // A disconnect is ignored, so mService keeps its last value.
        mServiceConn = new ServiceConnection() {
    		@Override  
            public void onServiceDisconnected(ComponentName name) {  
            }
    		
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder becomes the AIDL interface before the subclass hook runs, so
                // getMainService is non-null inside onServiceConnected.
                mService = IFaFaMainService.Stub.asInterface(service);  
				BaseActivity.this.onServiceConnected();
			}   
        };
        // Binds by action, limited to this app's package; BIND_AUTO_CREATE starts the service if
        // it is not running.
        ctx.bindService(new Intent("com.talnetra.www.action.BIND").setPackage(ctx.getPackageName()), mServiceConn, BIND_AUTO_CREATE);
        mBindContext = ctx;
	}
	
	protected void onServiceConnected(){}
	
	protected void setButtonEnable(final Button btn, final boolean enable) {
		// Changes the button directly on the main thread; from any other thread the change is
		// posted to handler.
		if (isMainThread()) {
			btn.setEnabled(enable);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					btn.setEnabled(enable);
				}
			});
		}
	}

	@Override
	public final void initProgress() {
		// Must run before any progress method, since those dereference these views; the panel is
		// inflated with no parent and then added wrap-sized and centred over the window content.
		inlfater = LayoutInflater.from(getApplicationContext());
		progressView = inlfater.inflate(R.layout.progress_view, null);
		progress = (ProgressBar) progressView.findViewById(R.id.progress);
		progressPercent = (CircleProgressBar) progressView.findViewById(R.id.progress_percent);
		message = (TextView) progressView.findViewById(R.id.message);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addContentView(progressView, lp);
	}
	
	protected void alertMessage(final String msg) {
		if (isMainThread()) {
			Utils.showGravityMsg(this, msg, false, Gravity.CENTER);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Utils.showGravityMsg(BaseActivity.this, msg, false, Gravity.CENTER);
				}
			});
		}
	}
	
	@Override
	public final void closeProgress() {
		// The flags are cleared at once on the calling thread, even when the hide itself is
		// posted, so back and touches go back to normal immediately.
		cancelable =false;
		mOutsideTouchable = false;
		// When the panel is already hidden, nothing is posted and onDismissProgress is not called.
		if (isVisible(progressView)) {
			if (isMainThread() ) {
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
	}

	@Override
	public final void showProgress(String msg) {
		// Every shortcut passes cancelable true; they differ only in which bar is shown and
		// whether touches are blocked, e.g. showProgressPerent(msg, true) shows the circle bar and
		// swallows touches until closeProgress.
		showProgress(msg, true,false, false );
	}

	@Override
	public final void showProgressPerent(String msg){
		showProgress(msg, true,true, false );
	}
	
	@Override
	public void showProgressPerent(String msg , boolean outsideTouchable ){
		showProgress(msg, true,true, outsideTouchable);
	}
	
	@Override
	public final void showProgress(String msg, boolean outsideTouchable) {
		showProgress(msg, true ,false, outsideTouchable);
	}

	@Override
	public final void setProgressPercent(final int percent){
		// The visibility check runs on the calling thread, and updates are dropped while the
		// circle bar is hidden, so a percent panel must be shown first.
		if (isVisible(progressPercent)) {
			if (isMainThread() ) {
				progressPercent.setProgress(percent);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressPercent.setProgress(percent);
					}
				});
			} 
		}
	}
	
	
	@Override
	public final void showProgress(final String msg, final boolean cancelable, final boolean isPercent, final boolean outsideTouchable) {
		
		if (isMainThread()) {
			showPros(msg, cancelable, isPercent, outsideTouchable);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showPros(msg, cancelable, isPercent, outsideTouchable);
				}
			});
		}
	}
	
	private void showPros(String msg, boolean cancelable, boolean isPercent, final boolean outsideTouchable){
		// Stores the flags that onKeyDown and dispatchTouchEvent read.
		this.cancelable = cancelable;
		this.mOutsideTouchable = outsideTouchable;
		if (!isVisible(progressView)){
			progressView.setVisibility(View.VISIBLE);
		}
		
		// The circle bar resets to 0 only when it turns visible: showProgressPerent, then
		// setProgressPercent(40), then showProgressPerent again keeps 40, but a plain showProgress
		// in between hides the bar, so the next percent panel starts at 0.
		if(isPercent){
			if(isVisible(progress)){
				progress.setVisibility(View.GONE);
			}
			if(!isVisible(progressPercent)){
				progressPercent.setVisibility(View.VISIBLE);
				progressPercent.setProgress(0);
			}
		}else{
			if (!isVisible(progress)){
				progress.setVisibility(View.VISIBLE);
			}
			if (isVisible(progressPercent)){
				progressPercent.setVisibility(View.GONE);
			}
		}
		message.setText(msg);
	}
	
	private boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 关闭Dialog 回调函数
	 */
	protected void onDismissProgress() {
		
	}
	
	/**
	 * 判断是否在主线程
	 * 
	 * @return
	 */
	protected boolean isMainThread() {
		// Compares against the ID captured by the field initialiser, i.e. the thread that
		// constructed this activity.
		return mMainThreadId == Thread.currentThread().getId();
	}
	
	public boolean showStartAnim() {
		return true;
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from running here for launches made
		// by this activity, so they are not treated as the user leaving.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the closing animation applies to this exit.
		overridePendingTransition(R.anim.anim_activitydestory_enter,R.anim.anim_activitydestory_leave);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Example: after showProgress(msg), cancelable is true, so back closes the panel and is
		// consumed; with no panel up, onBaseOnkeyDown decides, and if it returns false the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && cancelable){
			closeProgress();
		}else if(!onBaseOnkeyDown(keyCode, event)){
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * 子类继承此方法
	 * @param keyCode
	 * @param event
	 * @return
	 */
	protected boolean onBaseOnkeyDown(int keyCode, KeyEvent event) {
		return false ;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(mOutsideTouchable){
			return true ;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onResume() {
		SettingsManager settingsManager = SettingsManager.getSettingsManager(this);
		String conflict = settingsManager.getString("conflict");
		//异地登陆弹出框
		if(!Utils.stringIsNull(conflict)){
			new DialogReLogin(this,null);
		}
		IntentFilter mFilter = new IntentFilter("com.talnetra.www.XMPP.DUPLE_LOGIN");
		// Registered here and unregistered in onPause, so the broadcast is handled only while the
		// activity is resumed.
		registerReceiver(mReceiver, mFilter);
		FaFa.addVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(mReceiver);
		FaFa.removeVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// onPause, onStop and onUserLeaveHint each remove this activity from the visible list, so
		// the removal can run more than once per exit; each removal is followed by changeAppBg.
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
		
		// Unbinds only if bindMainService ran, and from the context it bound through; an exception
		// from unbinding is printed and destruction carries on.
		if(mServiceConn!=null){
			try{
				if(mBindContext!=null){
					mBindContext.unbindService(mServiceConn);
				}else{
					unbindService(mServiceConn);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		overridePendingTransition(R.anim.anim_activitydestory_enter,R.anim.anim_activitydestory_leave);
		super.onDestroy();
	}
}
