/*
 * Base class for the app's ActivityGroup screens. It carries its own copy of the progress panel,
 * thread posting, key and touch handling and FaFa list bookkeeping found in BaseActivity, here as
 * protected methods. The main thread ID is captured in onCreate, so isMainThread relies on that
 * having run. Both startActivity and startActivityForResult add the no-user-action flag. There is
 * no service binding, login-conflict check or custom transition.
 */
package com.talnetra.www.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.view.CircleProgressBar;

import java.lang.ref.WeakReference;

public class BaseActivityGroup extends ActivityGroup {

	/**
	 * 判断是否可以取消
	 */
	private boolean cancelable ;
	
	/**
	 * 需要用到handler的时候直接用这个
	 */
	protected Handler handler = new WeakHandler(this) ;
	
	/**
	 * 主线程ID
	 */
	private long mMainThreadId ;
	
	// 填充器
	protected LayoutInflater inlfater;
	// 滚动进度条
	private ProgressBar progress;
	//百分比进度条
	private CircleProgressBar progressPercent;
	private TextView message;
	private View progressView;
	/**
	 * 使用WeakReference,避免Handler发生内存泄露
	 */
	private static class WeakHandler extends Handler {
		private WeakReference<BaseActivityGroup> mActivity; 
		
		public WeakHandler(BaseActivityGroup act) {
			mActivity = new WeakReference<BaseActivityGroup>(act);
		}
		
        /**
         * Runnables sent with handler.post bypass this method; exceptions thrown by
         * onHandlerMessage are not caught here.
         */
        public void handleMessage(Message msg) {  
        	BaseActivityGroup act = mActivity.get();
            super.handleMessage(msg);  
            // If the group was collected, act is null
            // and the message is dropped.
            if (act != null) {
                act.onHandlerMessage(msg);
            }
        }  
	}

	/**
	 * 模拟Handler 接收Message
	 * 
	 * @param mgs
	 */
	protected void onHandlerMessage(Message mgs) {
	}
	
	/**
	 * 记录当前Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addActivitys(this);
		// Taken here rather than at construction, so until onCreate runs the stored ID is 0 and
		// isMainThread compares against that.
		mMainThreadId = Thread.currentThread().getId();
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// init runs after every overload, so each call adds a new panel over the new content.
		init();
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		init();
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		init();
	}
	
	@Override
	protected void onResume() {
		// Added to the visible list on resume; onUserLeaveHint and onStop each remove it, and
		// changeAppBg runs after every change.
		FaFa.addVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onResume();
	}
	
	@Override
	protected void onUserLeaveHint() {
		FaFa.removeVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onUserLeaveHint();
	}
	
	@Override
	protected void onStop() {
		FaFa.removeVisibleActivitis(this);
		FaFa.changeAppBg();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with addActivitys in onCreate.
		FaFa.removeActivitys(this);
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		// Both start paths add FLAG_ACTIVITY_NO_USER_ACTION, so launches from the group do not
		// trigger onUserLeaveHint here.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivity(intent);
	}	
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		super.startActivityForResult(intent, requestCode);
	}	
	
	
	/**
	 * Set by showPros and cleared by closeProgress; while it is true, dispatchTouchEvent consumes
	 * every touch.
	 */
	private boolean mOutsideTouchable ;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(mOutsideTouchable){
			return true ;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while a cancelable panel is up closes it; otherwise onBaseOnkeyDown may take the
		// key, and if it returns false the default handling runs.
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

	/**
	 * The progress methods dereference these views, so a setContentView overload must run first.
	 */
	private void init() {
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
					Utils.showGravityMsg(BaseActivityGroup.this, msg, false, Gravity.CENTER);
				}
			});
		}
	}
    
	protected void closeProgress() {
		// The flags drop at once on the calling thread; hiding the panel and calling
		// onDismissProgress are posted when off the main thread and skipped when the panel is
		// already hidden.
		cancelable =false;
		mOutsideTouchable = false;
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

	protected void showProgress(String msg) {
		// Each shortcut passes cancelable true, so back can close any panel they open.
		showProgress(msg, true,false, false );
	}
	
	protected void showProgressPerent(String msg){
		showProgress(msg, true,true, false);
	}
	
	protected void showProgressPerent(String msg , boolean outsideTouchable ){
		showProgress(msg, true,true, outsideTouchable);
	}
	
	protected void showProgress(String msg, boolean outsideTouchable) {
		showProgress(msg, true,false, outsideTouchable);
	}

	protected void setProgressPercent(final int percent){
		// Updates are ignored unless the circle bar is visible when the call is made.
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
	
	
	protected void showProgress(final String msg, final boolean cancelable, final boolean isPercent, final boolean outsideTouchable) {
		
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
		// The circle bar resets to 0 only when it turns visible, so a repeated percent call keeps
		// the current value.
		BaseActivityGroup.this.cancelable = cancelable;
		this.mOutsideTouchable = outsideTouchable;
		if (!isVisible(progressView)){
			progressView.setVisibility(View.VISIBLE);
		}
		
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
		return mMainThreadId == Thread.currentThread().getId();
	}
}
