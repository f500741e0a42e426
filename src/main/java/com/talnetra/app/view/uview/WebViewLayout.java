/*
 * Wraps a web view and a close image for display inside a list. initView parses a JSON config into
 * CartWebVo, sizes this layout, optionally shows the close image, and loads the configured URL
 * with the stored user id appended. refresh reloads that same URL, optionally with a price
 * parameter, so initView must run first. Close clicks are forwarded to the listener set by
 * setCloseClickeLinter.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.web.YouFanWebView;
import com.talnetra.app.vo.CartWebVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

public class WebViewLayout extends RelativeLayout {

    private static final String TAG = "CustomWebView";
    private ImageView closeImage;
    private Context mContext;
    private YouFanWebView webView;
    private OnCloseClicke onCloseClicke;
    private String url;

    public WebViewLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.u_custom_web_layout,
                this);

        // init does not use mContext, so assigning it afterwards is enough for initView.
        init();

        mContext = context;

    }

    private void init() {
        closeImage = (ImageView) findViewById(R.id.close);
        webView = (YouFanWebView) findViewById(R.id.custom_webview);
        this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        closeImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCloseClickeLinter must be called before the close image can be tapped, since
                // onCloseClicke is used here without a check.
                onCloseClicke.onClose();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link in this same view and returning true keeps navigation inside
                // the embedded page.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void initView(String contentWeb) {

        Gson gson = new Gson();
        CartWebVo cartWebVo = gson.fromJson(contentWeb, CartWebVo.class);

        if (!TextUtils.isEmpty(cartWebVo.height)) {
            // The height string is halved before conversion by UUtil.dip2px, so "300" becomes 150
            // dp. Non-numeric text throws NumberFormatException.
            int heightFloat = UUtil.dip2px(mContext, Float.parseFloat(cartWebVo.height) / 2);
            this.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, heightFloat));
        }
        if (!TextUtils.isEmpty(cartWebVo.is_close)) {
            // Only "1" shows the close image; any other value leaves the visibility set by the
            // layout.
            if (cartWebVo.is_close.equals("1")) {
                closeImage.setVisibility(View.VISIBLE);
            }
        }
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);

        // 追加用户信息
        if (cartWebVo.url.contains("?")) {
            // The separator depends on whether a query already exists: ".../cart" gets "?uid=" and
            // ".../cart?x=1" gets "&uid=".
            url = cartWebVo.url + "&uid=" + userVo.getUserId();
        } else {
            url = cartWebVo.url + "?uid=" + userVo.getUserId();
        }

        // The URL is kept in a field so refresh can rebuild from it.
        webView.loadUrl(url);

    }

    /**
     * 刷新
     *
     * @param price 总价
     */
    public void refresh(String price) {
        String htUrl;
        // Empty or "0" reloads the base URL. Otherwise "&price=" is safe to append, because
        // initView always leaves a "?" in url.
        if (TextUtils.isEmpty(price) || price.equals("0")) {
            webView.loadUrl(url);
        } else {
            htUrl = url + "&price=" + price;
            LogUtils.debugParts(htUrl);
            webView.loadUrl(htUrl);
        }

    }

    public void setCloseClickeLinter(OnCloseClicke onCloseClicke) {
        this.onCloseClicke = onCloseClicke;
    }

    public interface OnCloseClicke {
        void onClose();
    }
}
