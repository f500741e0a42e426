/*
 * Hosts a Cordova web view that shows either a web URL or an H5 package stored on the device, with
 * a title bar, a progress overlay and a binding to the main app service. In package mode, onCreate
 * reads the intent extras, builds a per-contact or per-app plugin directory and calls initPlugin.
 * initPlugin either loads the local start page or starts downPlugin, which fetches and unzips the
 * package on a pool thread. The worker reports back through the weak handler, and onHandlerMessage
 * then loads the page or closes the activity. The worker thread and the handler share mFile, and
 * all overlay changes are posted to the main thread.
 */
package com.talnetra.www;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.view.CircleProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.cordova.CordovaActivity;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.jivesoftware.smack.util.StringUtils;

public class ActCordova extends CordovaActivity {
	public static final String KEY_HPLUGINID = "key_hpluginid";// H5包ID，唯一ID
	public static final String KEY_HPLUGINVER = "key_hpluginver";// H5版本号
	public static final String KEY_HPLUGINSTARTPAGE = "key_hpluginstartpage";// H5入口文件,相对目录
	public static final String KEY_HPLUGINDOWNURL = "key_hplugindownurl";// H5下载地址
	public static final String KEY_INAPPBROWSER = "key_inappbrowser";// 打开H5的模式,true:网页模式，false:H5
																		// App模式
	public static final String KEY_APPID = "key_appid";// 公众号
	public static final String KEY_TOJID = "key_tojid";// 好友Jid
	public static final String KEY_IMAGEPATH = "key_imagepath";
	public static final String KEY_CONTENT = "key_content";
	public static final String KEY_URL = "key_url";// H5参数地址
	public static final String KEY_BIZDATA = "key_bizdata";// H5业务数据
	private static final String JS_FILE_NAME = "cordova.js";
	/**
	 * what codes for messages that downPlugin sends to the handler and onHandlerMessage dispatches
	 * on.
	 */
	private static final int HDL_DOWNLOAD_SUCCESS = 0;
	private static final int HDL_DOWNLOAD_FAILED = 1;
	private String mHPluginId;// H5包ID，唯一ID
	private String mHPluginVer;// H5版本号
	private String mHPluginStartPage;// H5入口文件,相对目录
	private String mHPluginDownUrl;// H5下载地址
	private boolean mInAppBrowser;
	private String mToJid;
	private String appid;
	private ImageButton btnTop;
	private TextView lblTitle;
	/**
	 * Always ends with '/', because getFilePath, getUrl and copyJsFile append names directly to
	 * it.
	 */
	private String mPluginPath;
	/**
	 * Set by the download thread and cleared by the handler, so a non-null value marks a download
	 * whose success has not yet been handled.
	 */
	private File mFile;
	private IFaFaMainService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Taken while the field initialiser runs; Android creates activities on the main thread, so
	 * isMainThread compares the caller's id against the UI thread's id.
	 */
	protected final long mMainThreadId = Thread.currentThread().getId();

	protected Handler handler = new WeakHandler(this);

	protected LayoutInflater inlfater;

	private ProgressBar progress;
	private CircleProgressBar progressPercent;
	private TextView message;
	private View progressView;
	/**
	 * cancelable lets Back dismiss the overlay; mOutsideTouchable makes dispatchTouchEvent swallow
	 * every touch while the overlay is up.
	 */
	private boolean cancelable;
	private boolean mOutsideTouchable;

	private LayoutInflater mLayoutmInflater;

	/**
	 * Holds the activity weakly so queued messages do not keep a destroyed activity alive; if it
	 * has been collected, the null dereference falls into the catch and the message is dropped.
	 */
	private static class WeakHandler extends Handler {
		private final WeakReference<ActCordova> mActivity;

		public WeakHandler(ActCordova activity) {
			this.mActivity = new WeakReference<ActCordova>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ActCordova thisAct = mActivity.get();
			super.handleMessage(msg);
			try {
				thisAct.onHandlerMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FaFa.addActivitys(this);
		// Runs before the title view is added, so the progress overlay is attached to the content
		// first.
		initProgress();
		mLayoutmInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleView = mLayoutmInflater.inflate(R.layout.default_title1, null);
		root.addView(titleView);
		setIntegerProperty("backgroundColor", getResources().getColor(R.color.cf8f8f8));
		btnTop = (ImageButton) root.findViewById(R.id.btnTop);
		lblTitle = (TextView) root.findViewById(R.id.lblTitle);
		btnTop.setImageResource(R.drawable.public_menuicon_flush);

		// 初始化H5 plugin
		Intent intent = getIntent();
		mHPluginId = intent.getStringExtra(KEY_HPLUGINID);
		mHPluginVer = intent.getStringExtra(KEY_HPLUGINVER);
		mHPluginStartPage = intent.getStringExtra(KEY_HPLUGINSTARTPAGE);
		mHPluginDownUrl = intent.getStringExtra(KEY_HPLUGINDOWNURL);
		mToJid = intent.getStringExtra(KEY_TOJID);
		appid = intent.getStringExtra(KEY_APPID);
		mInAppBrowser = intent.getBooleanExtra(KEY_INAPPBROWSER, false);
		String title = intent.getStringExtra("key_title");
		if (Utils.stringIsNull(title))
			lblTitle.setText("");
		else
			lblTitle.setText(title);
		if (!mInAppBrowser) {
			if (Utils.stringIsNull(mHPluginId)
					|| (Utils.stringIsNull(mToJid) && Utils.stringIsNull(appid))) {
				this.alertMessage(this.getString(R.string.txt_cordova_errortip1));
				this.finish();
				return;
			}
			// A missing version defaults to "1" so that getFilePath always yields a marker file
			// name.
			if (Utils.stringIsNull(mHPluginVer))
				mHPluginVer = "1";
			String pathPlugin = DirManager.getInstance(this).getPath("plugin");
			// Example: plugin dir "/x/plugin", jid "alice@host" and id "demo" give
			// "/x/plugin/alice/3079651/", since parseName keeps the part before '@' and
			// "demo".hashCode() is 3079651; a negative hash adds a minus sign.
			mPluginPath = String.format(
					"%s/%s/%s/",
					pathPlugin,
					!Utils.stringIsNull(mToJid) ? StringUtils.parseName(mToJid)
							: appid, mHPluginId.hashCode());
			initPlugin();
		} else
			super.loadUrl(getUrl());
		bindMainService(this);
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Replaces the intent title with the page's own title once a page has loaded, but only if
		// that title is non-empty.
		if ("onPageFinished".equals(id) && !Utils.stringIsNull(appView.getTitle()))
			lblTitle.setText(appView.getTitle());
		return super.onMessage(id, data);
	}

	@Override
	public void onDestroy() {
		FaFa.removeActivitys(this);
		if (mServiceConn != null) {
			try {
				// Unbinding can throw if the binding never took effect, so the error is only
				// logged and teardown continues.
				unbindService(mServiceConn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		clearCache();
		clearHistory();
		super.onDestroy();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// When hosted inside a parent activity, the slide animation must be set on the parent, or
		// it has no effect.
		if (this.getParent() == null)
			overridePendingTransition(R.anim.in_right_to_left,
					R.anim.out_right_to_left);
		else
			this.getParent().overridePendingTransition(R.anim.in_right_to_left,
					R.anim.out_right_to_left);
	}

	@Override
	public void finish() {
		super.finish();
		if (this.getParent() == null)
			overridePendingTransition(R.anim.in_left_to_right,
					R.anim.out_left_to_right);
		else
			this.getParent().overridePendingTransition(R.anim.in_left_to_right,
					R.anim.out_left_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back while a cancelable overlay is showing only hides the overlay; otherwise the
			// subclass hook runs first, then Cordova's default handling.
			if (cancelable) {
				closeProgress();
				res = true;
			} else {
				res = onBaseOnkeyDown(keyCode, keyEvent);
				if (!res)
					res = super.onKeyDown(keyCode, keyEvent);
			}
			break;
		default:
			res = onBaseOnkeyDown(keyCode, keyEvent);
			if (!res)
				res = super.onKeyDown(keyCode, keyEvent);
			break;
		}
		return res;
	}

	protected boolean onBaseOnkeyDown(int keyCode, KeyEvent keyEvent) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without dispatching blocks all touches on the web view while a
		// touch-blocking overlay is shown.
		return mOutsideTouchable ? true : super.dispatchTouchEvent(ev);
	}

	/** 顶部返回 */
	public void btnBackClick(View view) {
		finish();
	}

	/** 刷新 */
	public void btnTopClick(View view) {
		// Clears the web view cache before reloading, so a refresh fetches files again; in package
		// mode getUrl points back at the local start page.
		appView.clearCache(true);
		super.loadUrl(getUrl());
	}

	/**
	 * 绑定服务<br />
	 * 
	 * @param activity
	 */
	protected void bindMainService(Context activity) {
		mServiceConn = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Set asynchronously after bindService returns, so mService stays null until the
				// connection arrives; a disconnect does not clear it.
				mService = IFaFaMainService.Stub.asInterface(service);
			}
		};
		// The package is set on the action intent because newer Android versions reject binding a
		// service with an implicit intent.
		activity.bindService(new Intent("com.talnetra.www.action.BIND").setPackage(activity.getPackageName()), mServiceConn,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * 警告提示<br />
	 * 
	 * @param msg
	 */
	protected void alertMessage(String msg) {
		// Toasts must be shown on the UI thread, so calls from other threads are posted to the
		// handler.
		if (isMainThread())
			Utils.showGravityMsg(this, msg, false, Gravity.CENTER);
		else
			handler.post(new AlterMessage(msg));
	}

	private class AlterMessage implements Runnable {
		protected String msg;

		public AlterMessage(String msg) {
			this.msg = msg;
		}

		@Override
		public void run() {
			Utils.showGravityMsg(ActCordova.this, msg, false, Gravity.CENTER);
		}

	}

	protected boolean isMainThread() {
		return mMainThreadId == Thread.currentThread().getId();
	}

	/**
	 * 初始化加载进度窗口<br />
	 * 
	 */
	private void initProgress() {
		inlfater = LayoutInflater.from(this.getApplicationContext());
		progressView = inlfater.inflate(R.layout.progress_view, null);
		progress = (ProgressBar) progressView.findViewById(R.id.progress);
		progressPercent = (CircleProgressBar) progressView
				.findViewById(R.id.progress_percent);
		message = (TextView) progressView.findViewById(R.id.message);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addContentView(progressView, params);
	}

	/**
	 * 关闭加载进度窗口<br />
	 */
	protected void closeProgress() {
		// The flags are cleared at once, even when the hide itself is posted, so Back and touch
		// behave normally before the view is hidden.
		this.cancelable = false;
		this.mOutsideTouchable = false;
		if (isVisible(progressView))
			if (isMainThread()) {
				progressView.setVisibility(View.GONE);
				onDismissProgress();
			} else
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressView.setVisibility(View.GONE);
						onDismissProgress();
					}
				});
	}

	/** 小圆点加载进度 */
	protected void showProgress(String msg) {
		showProgress(msg, true, false, false);
	}

	/** 百分比进度条 */
	protected void showProgressPerent(String msg) {
		showProgress(msg, true, true, false);
	}

	/**
	 * 百分比进度条<br />
	 * 
	 * @param msg
	 */
	protected void showProgressPerent(final String msg,
			final boolean mOutsideTouchable) {
		showProgress(msg, true, true, mOutsideTouchable);
	}

	/** mOutsideTouchable为true时拦截所有触摸事件 */
	protected void showProgress(String msg, final boolean mOutsideTouchable) {
		showProgress(msg, true, false, mOutsideTouchable);
	}

	/**
	 * Ignored unless the percent bar is visible, so updates in spinner mode have no effect.
	 */
	protected void setProgressPercent(final int percent) {
		if (isVisible(progressPercent))
			if (isMainThread())
				progressPercent.setProgress(percent);
			else
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressPercent.setProgress(percent);
					}
				});
	}

	/**
	 * 显示加载进度<br />
	 * 
	 * @param msg
	 */
	protected void showProgress(final String msg, final boolean cancelable,
			final boolean isPercent, final boolean mOutsideTouchable) {
		// Every shown overload passes cancelable as true, so Back can always dismiss an overlay
		// opened through them.
		if (isMainThread())
			showPros(msg, cancelable, isPercent, mOutsideTouchable);
		else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					showPros(msg, cancelable, isPercent, mOutsideTouchable);
				}
			});
		}
	}

	private void showPros(String msg, boolean cancelable, boolean isPercent,
			boolean mOutsideTouchable) {
		this.cancelable = cancelable;
		this.mOutsideTouchable = mOutsideTouchable;
		if (!isVisible(progressView))
			progressView.setVisibility(View.VISIBLE);
		if (isPercent) {
			if (isVisible(progress))
				progress.setVisibility(View.GONE);
			// The percent bar is reset to 0 only when it was hidden, so a repeated call keeps the
			// progress already shown.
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
		return view.getVisibility() == View.VISIBLE;
	}

	protected void onDismissProgress() {
	}

	protected void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case HDL_DOWNLOAD_SUCCESS:
			// The null check makes a repeated success message do nothing, because the first one
			// clears mFile before loading.
			if (mFile != null) {
				mFile = null;
				super.loadUrl(getUrl());
				closeProgress();
			}
			break;
		case HDL_DOWNLOAD_FAILED:
			// A failed download shows the same error as invalid extras, then closes the activity.
			alertMessage(getString(R.string.txt_cordova_errortip1));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Three cases: no directory means create it and download; a directory without the version
	 * marker means a new version, so download again; both present means load locally. Example:
	 * changing the version from "1" to "2" changes the marker name, which forces a fresh download.
	 */
	private void initPlugin() {
		File file = new File(mPluginPath);
		if (!file.exists()) {
			file.mkdirs();
			downPlugin();// 下载H5
		} else {
			file = new File(getFilePath());
			if (!file.exists())
				downPlugin();
			else
				super.loadUrl(getUrl());
		}
	}

	private void downPlugin() {
		this.showProgress(getString(R.string.txt_cordova_initplugin));
		// The network and file work runs on a cached pool thread; results return only through
		// handler messages.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				FileOutputStream os = null;
				AbstractHttpClient mHttpClient = FaFaHttpClient
						.getDefaultHttpClient();
				HttpGet get = new HttpGet(mHPluginDownUrl);
				// The zip is saved under the version marker path and kept after success, so its
				// presence tells initPlugin that this version is already unpacked.
				mFile = new File(getFilePath());
				try {
					HttpResponse resp = mHttpClient.execute(get);
					// Any status other than 200 releases the response body and throws, so it takes
					// the same cleanup and failure path as an I/O error.
					if (resp.getStatusLine().getStatusCode() == 200) {
						HttpEntity he = resp.getEntity();
						in = he.getContent();
						mFile.createNewFile();
						os = new FileOutputStream(mFile.getPath());
						byte[] buffer = new byte[1024];
						int len = -1;
						while ((len = in.read(buffer)) != -1) {
							os.write(buffer, 0, len);
						}
						// 解包
						Utils.unZip(mFile.getPath(), mPluginPath);
						// 拷贝js文件到解压目录
						copyJsFile();
						Utils.sendMessage(handler, HDL_DOWNLOAD_SUCCESS);
					} else {
						if (resp.getEntity() != null)
							resp.getEntity().consumeContent();
						throw new Exception();
					}
				} catch (Exception e) {
					closeProgress();
					// Deleting the partial zip removes the version marker, so the next launch
					// retries the download.
					if (mFile != null)
						mFile.delete();
					Utils.sendMessage(handler, HDL_DOWNLOAD_FAILED);
					e.printStackTrace();
				} finally {
					try {
						if (os != null) {
							os.close();
							os.flush();
						}
						if (in != null)
							in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private String getUrl() {
		Intent intent = getIntent();
		// An explicit KEY_URL always wins; otherwise the start page is resolved inside the plugin
		// directory. mPluginPath is never set in browser mode, so that mode depends on KEY_URL.
		String url = intent.getStringExtra(KEY_URL);
		if (Utils.stringIsNull(url))
			url = String.format("file:///%s%s", mPluginPath,
					mHPluginStartPage);
		return url;
	}

	private String getFilePath() {
		// The marker name is the version string's hash, e.g. "1".hashCode() is 49, giving
		// ".../49".
		return String.format("%s%s", mPluginPath, mHPluginVer.hashCode());
	}

	// 拷贝初始js文件
	private void copyJsFile() {
		InputStream in = null;
		FileOutputStream output = null;
		try {
			in = this.getResources().openRawResource(R.raw.cordova);
			File file = new File(String.format("%s%s", mPluginPath,
					JS_FILE_NAME));
			file.createNewFile();
			output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.flush();
					output.close();
				}
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public IFaFaMainService getService() {
		// Returns null until onServiceConnected has run, so callers must check it.
		return mService;
	}
}
