/*
 * Shows a web page inside a tab, with a title bar whose first action button carries the shared
 * badge count. onViewCreated looks up the views first. initWebView then resolves the URL from the
 * TabDataVo argument and loads it with a new Handler and webViewClient, and initTitleBar sets up
 * the bar. Subclasses can override resolveUrl and setupWebView.
 */
package com.talnetra.app.fragment.mainpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.RequestSource;
import com.talnetra.app.view.ui.YoufanWebProgress;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.web.YouFanWebView;
import com.talnetra.app.vo.TabDataVo;
import com.tendcloud.tenddata.TCAgent;

public class WebViewFragment extends Fragment {
    protected YouFanWebView webView;
    protected TopTitleBarView titleBar;
    /**
     * Fallback address, used only when the fragment has no arguments.
     */
    protected String webUrl = "http://203.0.113.10/demo/";
    protected PageFinishedListener webHelper;
    protected Handler handler;
    protected YoufanWebProgress progressBar;

    private String titleText;
    private Activity hostActivity;

    @SuppressLint("JavascriptInterface")
    public void initWebView() {
        resolveUrl();
        setupWebView();
    }

    protected void resolveUrl() {
        if (getArguments() != null) {
            TabDataVo tabDataVo = (TabDataVo) getArguments().get("data");
            // With arguments present, data must be a TabDataVo, and its web_url always replaces
            // the fallback.
            webUrl = tabDataVo.web_url;
        }
    }

    /**
     * Created with the fragment, before any view exists, and shared by every setupWebView call.
     */
    WebViewClient webViewClient = new WebViewFragmentClient(this);

    protected void setupWebView() {
        // titleBar must already be found; onViewCreated assigns it before calling initWebView.
        webView.setTopBar(titleBar);
        webView.setWebViewClient(webViewClient);
        handler = new Handler();
        webView.setHandler(handler);
        webView.loadUrl(webUrl);
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) getView().findViewById(R.id.webview_title_bar);
        if (!TextUtils.isEmpty(titleText)) {
            titleBar.setRightTxtClickListener(null);
        }
        // This tab has no back button; action button 0 gets the message icon and a
        // WebViewShareClickListener.
        titleBar.setBackVisibility(View.GONE);
        titleBar.setActionBtn0Icon(R.drawable.nav_icon_massage_selector,
                new WebViewShareClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
        // The host activity must implement RequestSource, or this cast throws ClassCastException.
        this.titleText = ((RequestSource) activity).getRequestTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_fragment_layout, container, false);
    }

    //TCAgent统计功能
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), this.getClass().getSimpleName());
        // Relies on titleBar being set in onViewCreated, which runs before onResume.
        titleBar.setActionBtn0Num(AppConfig.badgeCount);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = (TopTitleBarView) view.findViewById(R.id.webview_title_bar);
        progressBar = (YoufanWebProgress) view.findViewById(R.id.jPb);
        webView = (YouFanWebView) view.findViewById(R.id.webview);
        initWebView();
        initTitleBar();
    }
}
