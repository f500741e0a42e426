/*
 * Shows a topic page in a JavaScript-enabled WebView built from the launch extras, and lets a
 * signed-in user share it. The page url is key_top_url cut at its '?', with topicId set to the
 * type extra and flag=1 added. That url plus the user id becomes the shared link. Lifecycle and
 * back handling call page script functions to play or pause music, and links with a cid value open
 * a collocation detail screen.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.dialog.CreateShareDialog;
import com.talnetra.www.manager.SettingsManager;

@SuppressLint("SetJavaScriptEnabled")
public class ActTopic extends BaseActivity implements OnClickListener {

	private WebView webView;
	private RelativeLayout sharedLayout;
	private String type;
	private String topic_url = "";
	private TextView titleText;
	private String title;
	private String imageUrl;
	private String subString;
	
	private String sharedUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_webview);
		init();
	}

	private void init() {
		webView = (WebView) findViewById(R.id.web_view);
		titleText = (TextView) findViewById(R.id.lblTitle);
		sharedLayout = (RelativeLayout) findViewById(R.id.shared_layout);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		title = bundle.getString("title");
		titleText.setText(title);
		imageUrl = bundle.getString("imageUrl");
		topic_url = bundle.getString("key_top_url");
		showProgress(getResources().getString(R.string.txt_querying));
		webView.getSettings().setJavaScriptEnabled(true);
		// Example: for key_top_url 'page?x=1' and type '7', subString becomes
		// 'page?topicId=7&flag=1', so the original query is dropped.
		subString = topic_url.substring(0, topic_url.indexOf("?"));
		subString = subString + "?" + "topicId=" + type +"&flag=1";
		webView.loadUrl(subString);
		webView.setWebViewClient(new MyWebViewClient());
		//分享
		sharedLayout.setOnClickListener(this);
	}

	public void btnBackClick(View view) {
		webView.loadUrl("javascript:Funjia.playMusic();");
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pausing here and playing in onResume ties the page's music to whether the screen is in
		// view.
		webView.loadUrl("javascript:Funjia.pauseMusic();");
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.loadUrl("javascript:Funjia.playMusic();");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the url itself; this holds for every
			// url with a query part, with or without cid=.
			boolean flag = true;
			String[] array = url.split("\\?");
			// no query part: let the WebView load the url itself
			if (array.length < 2) {
				flag = false;
			} else {
				String api = array[1];
				if (api.contains("cid=")) {
					// Example: for the query 'cid=42', splitting on '=' gives [cid, 42], so 42 is
					// passed as IDS; only the text between the first and second '=' is taken.
					String[] cid = array[1].split("\\=");
					String clocationid = cid[1];
					Bundle bundle = new Bundle();
					bundle.putString("IDS", clocationid);
					Tools.jump(ActTopic.this, Mb2cActCollocationsDetail.class,
							bundle);
				}
			}
			return flag;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeProgress();		
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean return0;
		// Only the first press of the back key is handled here: it pauses the music, closes the
		// screen and consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			webView.loadUrl("javascript:Funjia.pauseMusic()");
			finish();
			return0 = true;
		} else {
			return0 = super.onKeyDown(keyCode, event);
		}
		return return0;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shared_layout:
			String sourceUserId = SettingsManager.getSettingsManager(
					FaFa.getApp()).getUserId();
			// With an empty or null user id, Utils.toLogin is called and no share dialog is shown.
			if (TextUtils.isEmpty(sourceUserId)) {
				Utils.toLogin(this);
				break;
			}
			// Example share link: 'page?topicId=7&flag=1&shareuser=u1'.
			sharedUrl = subString + "&shareuser=" + SettingsManager.getSettingsManager(
					FaFa.getApp()).getUserId();
			CreateShareDialog shareDialog = new CreateShareDialog(this, sharedUrl, title,
					imageUrl);
			shareDialog.show();
			break;

		default:
			break;
		}

	}
}
