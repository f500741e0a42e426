/*
 * Receives WebView scroll changes with the new and previous left and top offsets.
 */
package com.melvomex.widget.webview.listener;

import android.webkit.WebView;

/**
 * 描述：滚动监听
 */
public interface WebViewScrollListener {
    void onScrollChanged(WebView target, int left, int top, int oldLeft,
                         int oldTop);
}
