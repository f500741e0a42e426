/*
 * Callback contract through which a scrolling WebView hands an observer itself, its current scroll
 * offsets and its previous ones.
 */
package com.d.a.a.a;

import android.webkit.WebView;

/**
 * Told of each scroll of a ScrollReportingWebView: the view, its new and its old scroll position.
 */
public interface OnWebViewScrollChangedListener {

    void onScrollChanged(WebView view, int x, int y, int oldX, int oldY);
}
