/*
 * Shows a web page whose address, share link and image come from the launching Intent, and lets
 * the page's scripts call native actions. init sets up the WebView so links under AppConfig.server
 * stay inside it and other links go out through an ACTION_VIEW intent. After each page finishes,
 * it injects script that sets isAndroidApp and redirects the page's showSharePicker. JsCallObject
 * is registered as "android"; its bridge methods post view work to mHandler, and initData stores
 * the share fields the page supplies. callbackHandler shows the share button on message 0, and on
 * message 1 (sent when a WEBVIEW EventBus event arrives) calls the page function named by
 * resultName.
 */
package com.talnetra.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.event.BaseEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.manager.ActivityManager;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ShareProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.uview.ProgressInfoItem;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFUNProduct;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WebDetailsActivity extends UBaseActivity implements IInt{
	private WebView webView;// html内容
	private ProgressInfoItem pbar;
	private TopTitleBarView topBar;
	/**
	 * Nothing shown assigns tilte, so intTopBar always falls back to the "name" extra for the
	 * title.
	 */
	private String tilte;
	private String name;
	private String shareUrl;
	private String imageUrl;
	private String url;
	private Handler mHandler;
	private UserVo userVo;
	private String isUser;
	/**
	 * Name of a page JavaScript function, set only through initData with a non-empty value, and
	 * called when a WEBVIEW event arrives.
	 */
	private String resultName;
	private Handler callbackHandler = new MyHandler();
	/**
	 * Non-null only when the activity was started with isorder true; onDestroy pops it from the
	 * manager only in that case.
	 */
	ActivityManager activityManager;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Read once at creation; showShare uses this copy, while isShareWithUserID reads the
			// store again.
			userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
			setContentView(R.layout.u_web_detail_main);
			// intTopBar must run before init, because the bridge methods and initData use topBar.
			intTopBar();
			init();
			EventBus.getDefault().register(this);
	}
	
	@Override
	public void intTopBar() {
		name = getIntent().getStringExtra("name");
		topBar = (TopTitleBarView) findViewById(R.id.topBar);
		if(UUtil.isNull(tilte)){
			topBar.setTtileTxt(name);
		}else{
			topBar.setTtileTxt(tilte);
		}
		topBar.setActionBtn0(R.drawable.icon_share,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareHtml();
					}
				});
		// The share button starts hidden; only isShare("1") shows it, through message 0.
		topBar.showActionBtn0(View.GONE);

	}

	@SuppressLint("JavascriptInterface") 
	@Override
	public void init() {
		shareUrl = getIntent().getStringExtra("shareUrl");
		url = getIntent().getStringExtra("url");
		imageUrl = getIntent().getStringExtra("imageUrl");
		if(getIntent().getBooleanExtra("isorder", false)){
			activityManager = ActivityManager.getInstance();
			activityManager.pushOneActivity(this);
		}
		pbar = (ProgressInfoItem) findViewById(R.id.pbar);
		pbar.show();
		webView = (WebView) findViewById(R.id.webView);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		
		webSettings.setAllowFileAccess(true);//允许对文件进行读写操作
		webSettings.setAppCacheEnabled(true);//支持App缓存
		// LOAD_NO_CACHE makes each load fetch from the network, even with app cache enabled.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebViewClient wvc = new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in both branches keeps WebView from loading the link itself: a
				// link under the server prefix is reloaded in place, and any other link, for
				// example another host, opens in an external app.
				if (!url.startsWith(AppConfig.server + "/")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs after every finished page, so each new page gets the share hook and the
				// isAndroidApp flag again.
				webView
						.loadUrl("javascript:SpecialHtml.showSharePicker=function(){window.android.onJsShareFun();};");
				webView.loadUrl("javascript:isAndroidApp=true;");
				pbar.hide();
			}

		};
		webView.setWebViewClient(wvc);
		webView.loadUrl(url);
		// Created from onCreate on the main thread, so runnables the bridge posts here touch views
		// on that thread.
		mHandler = new Handler();
		webView.addJavascriptInterface(new JsCallObject(), "android");
	}
	
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (activityManager != null) {
			activityManager.popOneActivity(this);
		}
	};

	

	private void onFinish(){
		finish();
	}
	
	private void shareHtml() {
		ShareProxy.shareHtml(this, shareUrl, name,imageUrl);
	}

	/**
	 * The WebView calls these methods on its own bridge thread, so methods that change views post
	 * that work to mHandler instead of acting directly.
	 */
	public class JsCallObject{

		@JavascriptInterface
		public void onJsFinish(){
			Log.e("e","============onJsFinish＝＝＝＝＝＝＝＝＝＝");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});

		}

		@JavascriptInterface
		public void showShare(){
			Log.e("e","============showShare＝＝＝＝＝＝＝＝＝＝");
			// Shares helpUrl followed by the stored user id, with no image; nothing happens if no
			// user was stored.
			if(userVo!=null){
				String surl=ApiClient.helpUrl+userVo.id;
				ShareProxy.shareHtml(WebDetailsActivity.this, surl, name,null);
			}
		}

		@JavascriptInterface
		public void bannerJump(String type, String tid, String id, String is_h5, String url, String name, boolean flag, String imageUrl){
			BannerJump.bannerJump(WebDetailsActivity.this,type, tid, id, is_h5, url, name, flag, imageUrl);
		}


		@JavascriptInterface
		public void shareContent(final String title, final String content, final String imageUrl, final String url, final String resultName){
			Log.e("e","============shareContent＝＝＝＝＝＝＝＝＝＝"+"title:"+title+";content:"+content+";imageUrl:"+imageUrl+";url="+url+";resultName="+resultName);
			mHandler.post(new Runnable() {
				public void run() {
					initData(title,content,imageUrl,url,resultName);
				}
			});

		}

		@JavascriptInterface
		public void getTitleState(String isVisible){
			Log.e("e", "============getTitleState＝＝＝＝＝＝＝＝＝＝");
			if (topBar!=null){
				if ("1".equals(isVisible)){
					mHandler.post(new Runnable(){
						@Override
						public void run() {
							topBar.setVisibility(View.VISIBLE);
						}
					});
				}else if ("0".equals(isVisible)){
					mHandler.post(new Runnable(){
						@Override
						public void run() {
							topBar.setVisibility(View.GONE);
						}
					});
				}
			}
		}

		@JavascriptInterface
		public void activityGoShopping(String isCollocation,final String id,final String activityId){
			// "1" means id is a collocation to look up for its products; "0" means id is itself a
			// single product id; any other value does nothing.
			if ("1".equals(isCollocation)) {
				mHandler.post(new Runnable(){
					@Override
					public void run() {
						RestHttpClient.getCollocationDetailsByCollectId(UserProxy.getToken(), id , new OnJsonResultListener<MBFunTempBannerVo[]>(){
							@Override
							public void onSuccess(MBFunTempBannerVo[] vos) {
								// Product ids "12" and "34" become [12, 34] for the buy screen; an
								// empty or missing result opens nothing.
								if (vos != null && vos.length != 0 && vos[0].itemList != null) {
									List<MBFUNProduct> itemList = vos[0].itemList;
									ArrayList<Integer> ids = new ArrayList<Integer>();
									for (MBFUNProduct mbfunProduct : itemList) {
										ids.add(Integer.parseInt(mbfunProduct.id));
									}
									if (ids != null) {
										ChangeActivityProxy.gotoBuyActivity(WebDetailsActivity.this, ids, id, "", "", 1, "", activityId);
									}
								}
							}
							// A failed lookup is dropped without notice to the page.
							@Override
							public void onFailure(int errorCode, String msg) {
							}
						});
					}
				});
			} else if ("0".equals(isCollocation)) {
				// Unlike the "1" branch, this runs directly on the bridge thread without posting.
				ArrayList<Integer> ids = new ArrayList<Integer>();
				Integer mid=Integer.parseInt(id);
				ids.add(mid);
				ChangeActivityProxy.gotoBuyActivity(WebDetailsActivity.this, ids, "", "", "", 1, "", activityId);
			}
		}

		@JavascriptInterface
		public void isShareWithUserID(String misUser){
			isUser=misUser;
			// For a logged-in user, a url "page?x=1" becomes "page?x=1&userID=7"; each call
			// appends again, and the page is not reloaded.
			if ("1".equals(isUser)) {
				if (UserProxy.checkLogin(WebDetailsActivity.this, true)) {
					UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
					if (userVo.getUserId() != null) {
						url = url + "&userID=" + userVo.getUserId();
					}
				}
			}else {
				url=url;
			}
		}

		@JavascriptInterface
		public void isShare(String b){
			if (topBar!=null){
				// "1" asks callbackHandler to show the share button, while "0" hides the whole top
				// bar rather than just the button.
				if (b.equals("1")){
					if(callbackHandler!=null){
						Message m = callbackHandler.obtainMessage();
						m.what = 0;
						callbackHandler.sendMessage(m);
					}
				}else if (b.equals("0")){
					mHandler.post(new Runnable(){

						@Override
						public void run() {
							topBar.setVisibility(View.GONE);
						}
					});

				}
			}
		}


	}

	/**
	 * Only non-empty arguments replace stored values. A new url replaces both shareUrl and url,
	 * but the current page is not reloaded.
	 */
	public void initData(String title, String content, String imageUrl, String url, String resultName) {
		if (!UUtil.isNull(title)){
			topBar.setTtileTxt(title);
		}
		if (!UUtil.isNull(content)){
			name=content;
		}
		if (!UUtil.isNull(imageUrl)){
			this.imageUrl=imageUrl;
		}
		if (!UUtil.isNull(url)){
			this.shareUrl=url;
			this.url=url;
		}
		if (!UUtil.isNull(resultName)){
			this.resultName=resultName;
		}
	}

	/**
	 * Events with a null action or any other action are ignored.
	 */
	public void onEventMainThread(BaseEvent e){
		if (e==null||e.getAction()==null){
		}else if (e.getAction().equals("com.talnetra.www.WEBVIEW")){
			callbackHandler.sendEmptyMessage(1);
		}
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 0 :
					topBar.showActionBtn0(View.VISIBLE);
					break;
				// Builds the script from resultName; for example, "onShared" loads
				// "javascript:onShared();" in the current page.
				case 1:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl("javascript:"+resultName+"();");
						}
					});
					break;
			}
		}
	}

}
