/*
 * Shows the home page as a web page inside a pull-to-refresh XScrollView. The URL is chosen from
 * the stored entry type. Every refresh re-resolves the URL before loading it, so a changed entry
 * type takes effect. EventBus payloads trigger the same reload, with entry-type changes applied
 * only while the page is visible.
 */
package com.talnetra.app.fragment.mainpage;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.StatePayload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.extend.list.XScrollView;
import com.talnetra.app.view.extend.list.XScrollViewListener;
import com.talnetra.app.view.ui.YoufanWebProgress;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.web.YouFanWebView;
import com.talnetra.app.vo.EntryType;

import de.greenrobot.event.EventBus;

public class IndexWebViewFragment extends WebViewFragment implements XScrollViewListener {

    private static final String logTag = IndexWebViewFragment.class.getSimpleName();

    private XScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The web layout is inflated separately and placed in the scroll view with setContentView;
        // its title bar and progress bar stay hidden.
        View rootView = inflater.inflate(R.layout.fragment_index_website, null);
        View viewContainer = inflater.inflate(R.layout.view_load_webview, null);

        titleBar = (TopTitleBarView) viewContainer.findViewById(R.id.todaySpecialTopBar);
        progressBar = (YoufanWebProgress) viewContainer.findViewById(R.id.progressBar);
        webView = (YouFanWebView) viewContainer.findViewById(R.id.todaySpecialWebView);

        titleBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        scrollView = (XScrollView) rootView.findViewById(R.id.rootScrollView);
        scrollView.setPullLoadEnable(false);
        scrollView.setPullRefreshEnable(true);
        scrollView.setScrollViewListener(this);
        scrollView.setContentView(viewContainer);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The web helper is assigned before initWebView runs.
        this.webHelper = new IndexWebViewCallback(this);
        this.initWebView();
    }

    @Override
    public void initWebView() {
        // The isRegistered check avoids double registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.initWebView();
    }

    @Override
    protected void resolveUrl() {
        // Men and women get their own URLs, and any other value falls back to the lifestyle URL.
        // When no type is stored, webUrl keeps its previous value and an error is logged.
        EntryType type = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        if (type != null) {
            String val = type.getValue();
            if (val.equals(EntryType.MEN.getValue()))
                this.webUrl = AppConfig.menHomeUrl;
            else if (val.equals(EntryType.WOMEN.getValue()))
                this.webUrl = AppConfig.womenHomeUrl;
            else if (val.equals(EntryType.LIFESTYLE.getValue()))
                this.webUrl = AppConfig.lifestyleHomeUrl;
            else
                this.webUrl = AppConfig.lifestyleHomeUrl;
        } else {
            LogUtils.errorParts(logTag, " entryType is null");
        }

        LogUtils.debugParts(logTag, this.webUrl);
    }

    @Override
    protected void setupWebView() {
        this.webView.setWebViewClient(this.webViewClient);
        // The Handler is bound to the thread running this method and is shared with the web view.
        this.handler = new Handler();
        this.webView.setHandler(handler);
        webView.loadUrl(this.webUrl);
    }

    public void scrollToTop() {
        if (scrollView != null)
            scrollView.scrollToTop();
    }

    @Override
    public void onRefreshStart() {
        // Resolving again before loading picks up an entry type stored since the last load.
        resolveUrl();
        this.webView.loadUrl(this.webUrl);
    }

    @Override
    public void onRefreshFinish() {
    }

    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry-type changes reload only while visible and are not deferred; the other two payloads
     * always reload.
     */
    public void onEventMainThread(Payload payload) {
        if (payload instanceof EntryTypePayload)
            if (this.getUserVisibleHint())
                this.onRefreshStart();

        if (payload instanceof DualFlagPayload || payload instanceof StatePayload)
            this.onRefreshStart();
    }
}
