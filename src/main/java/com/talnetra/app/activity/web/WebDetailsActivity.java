/*
 * Hosts a web page in a screen whose title bar, navigation position, right-side buttons and
 * progress bar are driven by intent extras and by the loaded page. onCreate must set up the title
 * bar before the web view, because initViews hands the bar to the web view and initWebView writes
 * its title. Results from the file chooser, the camera and EventBus payloads all become handler
 * messages, which dispatchMessage turns into posted callback tasks. backCount balances pages
 * opened through new intents against pages left through back navigation, and it drives the filter
 * button.
 */
package com.talnetra.app.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.media.MediaUtils;
import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.nav.ShareHelper;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.YoufanWebProgress;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.web.IChangeNavigationListener;
import com.talnetra.app.view.web.YouFanWebView;
import com.talnetra.app.view.web.IProcessChange;
import com.talnetra.app.vo.web.WebDisplayButton;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WebDetailsActivity extends UBaseActivity {

    static final String TAG = WebDetailsActivity.class.getSimpleName();

    private TopTitleBarView topTitleBar;
    YouFanWebView webView;
    MessageDialogView errorView;
    YoufanWebProgress progressBar;
    private LinearLayout navigationContainer;

    ValueCallback<Uri> uploadCallback;

    /**
     * Starts at 1 for the launching page. onNewIntent adds one for each page loaded into this
     * activity, and goBack subtracts one for each history step.
     */
    private int backCount = 1;

    /**
     * These listeners are built during construction and hold this activity before any view exists.
     * They only reach the views after initViews installs them on the web view.
     */
    private IProcessChange processChangeListener = new ProgressChangeListener(this);

    IChangeNavigationListener navigationListener = new NavigationListener(this);
    WebViewClient webViewClient = new DetailsWebViewClient(this);

    /**
     * The bar is removed before it is added because a view that still has a parent cannot be added
     * again. Index 0 puts the bar above the content, while appending puts it below. Any other type
     * value leaves the layout unchanged.
     */
    void setNavigationBarPosition(int type) {
        if (type == IChangeNavigationListener.NAVIGATION_TOP) {
            navigationContainer.removeView(topTitleBar);
            navigationContainer.addView(topTitleBar, 0);
        } else if (type == IChangeNavigationListener.NAVIGATION_BOTTOM) {
            navigationContainer.removeView(topTitleBar);
            navigationContainer.addView(topTitleBar);
        }
    }

    private void parseNavigationBarPosition(String url) {
        // URL中的navi参数控制NavigationBar的位置
        LogUtils.debugParts(TAG, " parserNavigationBarPostion url = ", url);
        // These are plain substring checks. A URL containing both markers gets the top position,
        // and a URL with neither keeps the current layout.
        if (url.contains("navi=top")) {
            setNavigationBarPosition(IChangeNavigationListener.NAVIGATION_TOP);
        } else if (url.contains("navi=bottom")) {
            setNavigationBarPosition(IChangeNavigationListener.NAVIGATION_BOTTOM);
        }
    }

    /**
     * Nothing changes when the bar is missing or the array is null or empty. Each button's title
     * is compared with three fixed strings: two choose a like icon in the dot slot, one puts the
     * share icon in action slot 0, and any other title becomes the text action with its own
     * listener.
     */
    void setRightButtons(WebDisplayButton[] rightButtons) {
        if (topTitleBar == null)
            return;

        if (rightButtons == null || rightButtons.length == 0)
            return;

        for (WebDisplayButton rightButton : rightButtons) {
            if ("白色点赞".equals(rightButton.title)) {
                topTitleBar.setRightDotIcon(R.drawable.wd_white_like_btn, new WhiteLikeClickListener(this, rightButton));
                topTitleBar.setActionBtn1Visibility(View.VISIBLE);
            } else if ("黑色点赞".equals(rightButton.title)) {
                topTitleBar.setRightDotIcon(R.drawable.wd_black_like_btn, new BlackLikeClickListener(this, rightButton));
                topTitleBar.setActionBtn1Visibility(View.VISIBLE);
            } else if ("分享".equals(rightButton.title)) {
                topTitleBar.setActionBtn0Icon(R.drawable.wd_share, new ShareButtonClickListener(this));
                topTitleBar.setActionBtn0Visibility(View.VISIBLE);
            } else {
                topTitleBar.setActionText(rightButton.title, new NavButtonClickListener(this, rightButton));
            }
        }
    }

    /**
     * A non-empty back JS function set by the page takes priority: it runs through a javascript:
     * URL, and the page decides what back does. Otherwise the web history steps back with the
     * title bar cleared, or the activity finishes when there is no history.
     */
    final void goBack() {
        LogUtils.debugSkipNulls(TAG, " goBack ");
        if (TextUtils.isEmpty(webView.getBackJsFun())) {
            if (webView != null && webView.canGoBack()) {
                LogUtils.debug(TAG + " onBackPressed  goback ");
                clearTopTitle();
                // The counter stays in step with the history so the filter button hides again, for
                // example when 3 drops to 2.
                backCount--;
                updateBackButtonVisibility();
                webView.goBack();
            } else {
                LogUtils.debug(TAG + " onBackPressed  finish ");
                finish();
            }
        } else {
            LogUtils.debugSkipNulls(TAG, " goBack " + webView.getBackJsFun());
            webView.loadUrl("javascript:" + webView.getBackJsFun());
        }
    }

    /**
     * Resets the title and hides the three action slots so buttons from the previous page do not
     * linger. The new page's buttons come back through setRightButtons.
     */
    private void clearTopTitle() {
        LogUtils.debugParts(TAG, " clearTopTitle ");
        topTitleBar.setTitle("");
        topTitleBar.setActionBtn0Visibility(View.GONE);
        topTitleBar.setActionBtn1Visibility(View.GONE);
        topTitleBar.setActionTxtVisibility(View.GONE);
    }

    private void updateBackButtonVisibility() {
        // The button shows only at three or more, for example after two onNewIntent loads on top
        // of the launching page (1 to 3).
        if (backCount >= 3 && topTitleBar != null) {
            topTitleBar.setFilterBtnVisibility(View.VISIBLE);
        } else {
            topTitleBar.setFilterBtnVisibility(View.GONE);
        }
    }

    final void shareHtml() {
        LogUtils.debugSkipNulls(TAG, " shareHtml ");

        // The result name is cleared before sharing. The URL, title, image and text come from the
        // web view's share data, which initWebView seeds.
        webView.setResultName("");

        LogUtils.debugSkipNulls(TAG, " shareHtml share url = ", webView.getShareUrl(), "getShareTitle = ", webView.getShareTitle(),
                "getImageUrl = ", webView.getImageUrl(), "getShareContent = ", webView.getShareContent());
        ShareHelper.shareHtml(this, webView.getShareUrl(), webView.getShareTitle(), webView.getImageUrl(), webView.getShareContent());
    }

    /**
     * 显示错误信息
     */
    final void showErrorView() {
        // The error view is built on the first call and attached to the decor view, and later
        // calls only make it visible again.
        if (errorView == null) {
            errorView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
        } else {
            errorView.setVisibility(View.VISIBLE);
        }

        // 隐藏webView
        webView.setVisibility(View.INVISIBLE);

        errorView.actionButton.setVisibility(View.VISIBLE);
        // A new reload listener is set on every call.
        errorView.setActionListener(new ReloadClickListener(this));
    }

    public void initTitleBar() {
        topTitleBar = (TopTitleBarView) findViewById(R.id.topTitleBar);
        topTitleBar.setActionBtn0Icon(R.drawable.wd_share, new TopBarShareListener(this));
        topTitleBar.setActionBtn0Visibility(View.GONE);
        // Back clicks on the bar go through the same goBack path as the hardware back key.
        topTitleBar.setBackClickListener(new GoBackClickListener(this));
    }


    /**
     * Reads the url, shareUrl, imageUrl and name extras. The name serves as both the visible title
     * and the share title.
     */
    public void initWebView(Intent toData, boolean clean) {
        clearTopTitle();
        String url = toData.getStringExtra("url");

        String sharehtml = toData.getStringExtra("shareUrl");
        String imageUrl = toData.getStringExtra("imageUrl");
        String title = toData.getStringExtra("name");

        LogUtils.debugParts(TAG, " initWebView set par url = ", url, " title = ", title);

        topTitleBar.setTitle(title);

        webView.initShareData(title, "", imageUrl, sharehtml, "");

        parseNavigationBarPosition(url);

        // Clears any back JS function left by the previous page, so back presses use history
        // navigation until the new page sets its own.
        webView.setBackJsFun("");
        webView.loadUrl(url);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Message 1 comes from a WEBVIEW payload and posts the share callback. Message 2 carries a
        // path string in obj, from the camera, an image payload or a camera intent, and posts the
        // result callback with it. Both are posted, so they run as separate handler tasks.
        String paths = (String) msg.obj;
        switch (msg.what) {
            case 1:
                getHandler().post(new ShareCallbackTask(this));
                break;

            case 2:
                getHandler().post(new ResultCallbackTask(this, paths));
                break;

            default:
                break;
        }
    }

    public void initViews() {
        webView = (YouFanWebView) findViewById(R.id.youfan_webview);
        progressBar = (YoufanWebProgress) findViewById(R.id.youfan_progress);
        navigationContainer = (LinearLayout) findViewById(R.id.navigationContainer);

        webView.setProcessChange(processChangeListener);

        webView.setChangeNavigationListener(navigationListener);
        webView.setWebViewClient(webViewClient);
        webView.setHandler(getHandler());
        webView.setTopBar(topTitleBar);
        // The launching intent is loaded only after every listener and the title bar are attached
        // to the web view.
        initWebView(getIntent(), false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtils.debug(TAG + " onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 answers the file chooser. With no callback or no data intent, any waiting
        // callback receives null; otherwise the callback receives the chosen URI and is cleared.
        // The page reloads either way.
        switch (requestCode) {
            case 1:// FILECHOOSER
                if (null == uploadCallback || intent == null) {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                    }
                    LogUtils.debugSkipNulls(TAG, " mUploadMessage or Data(URI) is null");
                    webView.reload();
                    break;
                }
                Uri result = intent.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
                webView.reload();
                break;
            case 900:
                // Only a successful result with a non-empty camera path from the web view is
                // forwarded. The path gets the fixed local-file URL prefix and travels as message
                // 2.
                if (resultCode == Activity.RESULT_OK) {
                    String mCamrafilePath = webView.getmCamerafilePath();
                    if (!TextUtils.isEmpty(mCamrafilePath)) {
                        LogUtils.debug(TAG + " onActivityResult mCamrafilePath = " + mCamrafilePath);
                        Message msg = new Message();
                        msg.obj = "http://local.files.example" + mCamrafilePath;
                        msg.what = 2;
                        getHandler().sendMessage(msg);
                    }
                }
                break;
            // This request code only reloads the page.
            case 4369:
                webView.reload();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        LogUtils.debugSkipNulls(TAG, " onBackPressed ");
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitleBar must run before initViews, which passes the bar to the web view and sets
        // its title.
        setContentView(R.layout.wd_main);
        initTitleBar();
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent and emptied before destroy is called, and all
        // of this happens before super.onDestroy.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        LogUtils.debug(TAG + " onDestroy ");
        // Matches the register in onCreate so the bus stops delivering payloads to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted Payload. Names other than the two
     * checked here are ignored.
     */
    public void onEventMainThread(Payload event) {
        LogUtils.debugSkipNulls(TAG, " onEventMainThread ");
        if (event == null)
            return;
        if (event.getName() == null)
            return;
        if (event.getName().equals("com.talnetra.www.WEBVIEW")) {
            getHandler().sendEmptyMessage(1);
        } else if (event.getName().equals("com.talnetra.www.images")) {
            Message msg = new Message();
            List<ImageFile> imageFiles = (List<ImageFile>) event.getExtra("data");
            String paths = "";
            // Paths are joined with semicolons, and each one gets the local-file prefix, so files
            // a and b give prefix+a;prefix+b. A null or empty list still sends message 2, with no
            // paths in it.
            if (imageFiles != null) {
                for (int i = 0; i < imageFiles.size(); i++) {
                    if (i == 0) {
                        paths = "http://local.files.example" + imageFiles.get(i).getFilePath();
                    } else {
                        paths = paths + ";" + "http://local.files.example" + imageFiles.get(i).getFilePath();
                    }
                }
            }
            msg.obj = paths;
            msg.what = 2;
            getHandler().sendMessage(msg);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.debug(TAG + " onNewIntent ");
        if (intent != null) {
            // An intent flagged as coming from the camera carries a file path in url. The path is
            // resolved through MediaUtils and sent as message 2 instead of replacing the page.
            boolean isFromCamera = intent.getBooleanExtra("come_from_camera", false);
            if (isFromCamera) {
                String filePath = intent.getStringExtra("url");
                if (!UUtil.isNullOrEmpty(filePath)) {
                    Message msg = new Message();
                    filePath = MediaUtils.resolvePath(getApplicationContext(), filePath);
                    msg.obj = "http://local.files.example" + filePath;
                    msg.what = 2;
                    getHandler().sendMessage(msg);
                }
            } else {
                // Any other intent loads a new page in place and adds one to backCount.
                initWebView(intent, true);
                backCount++;
                updateBackButtonVisibility();
            }
        }
    }
}
