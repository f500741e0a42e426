/*
 * Shows the chat page in a web view that loads the URL from getChatUrl. Navigation changes go to
 * ChatCallWebListener, and a plain WebViewClient keeps links inside the view. When a picked image
 * comes back with request code 1, the saved callback gets its Uri, or null, once and is then
 * cleared. The web view is destroyed together with the fragment's view.
 */
package com.talnetra.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.view.web.YouFanWebView;

/**
 * 在线客服：在 UNestFragmentActivity 里用网页打开服务端配置的客服对话地址（LINKED_CHAT_URL），
 * 从商品进来时带上商品编码（"key_product_code"）。
 */
public class FragmentChatCall extends Fragment {

    YouFanWebView webView;
    // 网页选择图片时保存的回调，选择结果回来后交给它
    ValueCallback uploadMessageCallback;

    /**
     * Made when the fragment is constructed, before any view exists.
     */
    private ChatCallWebListener navigationListener = new ChatCallWebListener(this);

    String getChatUrl() {
        String url = AppConfig.buildSecondaryUrlWithUser();
        Bundle bundle = getArguments();
        // With no arguments or no product code, the base URL is used unchanged.
        String productCode = bundle == null ? null : bundle.getString("key_product_code");
        if (!TextUtils.isEmpty(productCode)) {
            // Example: code "A12" gives base + "&productCode=A12"; the code is appended as given.
            url = url + "&productCode=" + productCode;
        }
        return url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_call, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (YouFanWebView) view.findViewById(R.id.chat_call_webview);
        webView.setChangeNavigationListener(navigationListener);
        // With a WebViewClient set, the web view loads followed links itself instead of passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        // Created in onViewCreated, so this Handler belongs to the main thread.
        webView.setHandler(new Handler());
        webView.loadUrl(getChatUrl());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1：网页的图片选择
        if (requestCode == 1 && uploadMessageCallback != null) {
            // A pick closed without a choice gives null data, and null is still passed, so the
            // page receives an answer.
            Uri result = data == null ? null : data.getData();
            uploadMessageCallback.onReceiveValue(result);
            // Cleared so a later result cannot answer the same callback twice.
            uploadMessageCallback = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Null when onViewCreated never ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
