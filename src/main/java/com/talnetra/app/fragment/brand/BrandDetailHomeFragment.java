/*
 * Shows a brand page in a web view hosted by a header view pager. The url comes from a default,
 * then from the "data" argument in initWebView or from deliver(), whichever assigned it last.
 * loadPage loads it only once webView exists. An EntryTypePayload from EventBus reloads at once
 * when the fragment is visible, otherwise it flags a later refresh. Bus registration spans
 * onCreate to onDestroy, and touch interception is left to WebViewScrollChecker.
 */
package com.talnetra.app.fragment.brand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.view.headerviewpager.checker.WebViewScrollChecker;
import com.talnetra.app.view.headerviewpager.widget.BaseViewPagerFragment;
import com.talnetra.app.view.widget.ProgressInfoItem;
import com.talnetra.app.view.web.YouFanWebView;

import de.greenrobot.event.EventBus;

public class BrandDetailHomeFragment extends BaseViewPagerFragment implements ResponseSink{
    private String url = "http://203.0.113.10/sdk_demo/";

    YouFanWebView webView;
    private Activity activity;
    private Handler handler;
    WebViewClient webViewClient = new BrandDetailWebViewClient(this);
    ProgressInfoItem progressItem;
    private WebViewScrollChecker touchHelper = new WebViewScrollChecker();

    @SuppressLint("JavascriptInterface")
    public void initWebView(){
        webView.setWebViewClient(webViewClient);
        handler = new Handler();
        // The Handler binds to the looper of the thread running onViewCreated, the main thread.
        webView.setHandler(handler);
        // Without arguments the current url is kept; with arguments but no "data" entry, url
        // becomes null.
        if(getArguments()!=null){
            url=(String) getArguments().get("data");
        }
    }

    public void initLayout(){


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_brand_detail_home;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressItem = (ProgressInfoItem) view.findViewById(R.id.brand_html_progress);
        webView = (YouFanWebView) view.findViewById(R.id.brand_webView);
        webView.setOnScrollChangedListener(new BrandDetailScrollListener(this));
        initWebView();
        initLayout();
    }

    @Override
    public void deliver(Object data) {
        // Only stores the url; nothing loads until loadPage runs.
        this.url=(String)data;
    }

    @Override
    public void bindHandler(Handler hander) {

    }

    @Override
    public boolean dispatchTouch(MotionEvent event) {
        // Whether the pager intercepts this touch is decided by WebViewScrollChecker from the
        // event and the web view.
        return touchHelper.shouldIntercept(event, webView);
    }


    /**
     * EventBus calls this on the main thread for each posted Payload; only EntryTypePayload
     * triggers anything.
     */
    public void onEventMainThread(Payload payload) {
        if(payload instanceof EntryTypePayload){
            if(isVisible()){
                loadPage();
            }else{
                // load once the page becomes visible
                setNeedRefresh(true);
            }
        }
    }

    @Override
    protected void loadPage(){
        super.loadPage();
        // webView stays null until onViewCreated, so an earlier call runs only the base loadPage.
        if(webView!=null){
            webView.loadUrl(url);
        }
    }

}
