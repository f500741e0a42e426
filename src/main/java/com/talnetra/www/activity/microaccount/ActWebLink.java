/*
 * Opens the URL passed as the "link" extra in a WebView with JavaScript and zoom controls, and
 * sets up nothing beyond the layout when that extra is empty. The title comes from the "key_title"
 * extra and is replaced by each page title the WebView reports. A progress indicator shows until
 * loading reaches 100. Links open inside the same view, and the back key steps through its history
 * before leaving the screen.
 */
package com.talnetra.www.activity.microaccount;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.common.Utils;

public class ActWebLink extends BasePopupActivity {

    private WebView webLink;
    private String link;
    private ImageButton btnTop;
    private TextView lblTitle;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_microaccount_weblink);

        link = getIntent().getStringExtra("link");

        if (!Utils.stringIsNull(link)) {
            btnTop = (ImageButton) findViewById(R.id.btnTop);
            webLink = (WebView) findViewById(R.id.webLink);
            // Passing true drops the cached disk files as well as the in-memory cache.
            webLink.clearCache(true);
            webLink.setWebViewClient(mWebViewClient);
            WebSettings ws = webLink.getSettings();

            ws.setBuiltInZoomControls(true);
            ws.setJavaScriptEnabled(true);

            lblTitle = (TextView) findViewById(R.id.lblTitle);
            String title = getIntent().getStringExtra(
                    "key_title");

            if (Utils.stringIsNull(title)) {
                lblTitle.setVisibility(View.GONE);
            }
            else {
                lblTitle.setText(title);
            }

            btnTop.setVisibility(View.GONE);
            webLink.loadUrl(link);
            webLink.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // setText does not change visibility, so a label hidden for a missing
                    // key_title stays hidden.
                    lblTitle.setText(title);
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {

                    // Any value below 100 shows the indicator again; only 100 closes it.
                    if (progress == 100) {
                        closeProgress();
                    }
                    else {
                        showProgress(getString(R.string.txt_page_loading));
                    }
                }

            });
        }
    }

    /**
     * Assigned at construction, before onCreate, so it is already set when it is passed to
     * setWebViewClient.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }

    };

    public void btnBackClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // webLink is only set up when a link was passed in
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webLink != null && webLink.canGoBack()) {
            webLink.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
