/*
 * Shows a web page inside a closable panel whose height, close-button visibility and address come
 * from a JSON description. loadCart parses that JSON with Gson, sizes the view, appends the stored
 * user id to the address and loads it. reloadWithPrice later loads that same stored address again,
 * optionally with a price parameter. The close button reports to the CartCallback given to
 * setListener, and pages opened from links stay inside the embedded web view.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.web.YouFanWebView;
import com.talnetra.app.vo.CartWebVo;
import com.talnetra.app.vo.UserVo;

public class CartWebView extends RelativeLayout {
    private ImageView closeButton;
    private Context context;
    /**
     * Package-private so that CartCloseListener can reach the callback directly.
     */
    CartCallback listener;
    /**
     * Set only by loadCart, and it always holds a "?" afterwards; reloadWithPrice builds on it.
     */
    private String url;
    private YouFanWebView webView;

    public CartWebView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layer_cart_web, this);
        initViews();
        this.context = context;
    }

    private void initViews() {
        this.closeButton = (ImageView) findViewById(R.id.cart_web_close);
        this.webView = (YouFanWebView) findViewById(R.id.cart_web_view);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.closeButton.setOnClickListener(new CartCloseListener(this));
        this.webView.setWebViewClient(new CartWebViewClient(this));
    }

    public void setListener(CartCallback listener) {
        this.listener = listener;
    }

    public void loadCart(String jsonString) {
        CartWebVo vo = new Gson().fromJson(jsonString, CartWebVo.class);
        // The height is halved before the dp-to-pixel conversion, so "300" gives 150 dp; the width
        // of -1 is MATCH_PARENT. A non-numeric height makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(vo.height)) {
            setLayoutParams(new AbsListView.LayoutParams(-1, UUtil.dpToPx(this.context, Float.parseFloat(vo.height) / 2.0f)));
        }
        // Only the exact string "1" shows the close button; any other value leaves its visibility
        // as the layout set it.
        if (!TextUtils.isEmpty(vo.is_close) && vo.is_close.equals("1")) {
            this.closeButton.setVisibility(View.VISIBLE);
        }
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Picks the separator so uid becomes one more query parameter: "cart/view?a=1" becomes
        // "cart/view?a=1&uid=7", and "cart/view" becomes "cart/view?uid=7".
        if (vo.url.contains("?")) {
            this.url = String.valueOf(vo.url) + "&uid=" + userVo.getUserId();
        } else {
            this.url = String.valueOf(vo.url) + "?uid=" + userVo.getUserId();
        }
        this.webView.loadUrl(this.url);
    }

    public void reloadWithPrice(String price) {
        // An empty or "0" price reloads the plain address. Any other price is appended with "&",
        // which fits only because loadCart has already put a "?" in url.
        if (!TextUtils.isEmpty(price) && !price.equals("0")) {
            String qury = String.valueOf(this.url) + "&price=" + price;
            LogUtils.error(qury);
            this.webView.loadUrl(qury);
            return;
        }
        this.webView.loadUrl(this.url);
    }
}
