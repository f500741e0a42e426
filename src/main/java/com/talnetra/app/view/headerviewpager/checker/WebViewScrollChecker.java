package com.talnetra.app.view.headerviewpager.checker;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Checker for WebView scroll state. Reports whether it is scrolled up from the
 * initial position.
 */
public class WebViewScrollChecker {

    private final int[] location = new int[2];

    /**
     * A rectangle representing the webview's bounds on screen.
     */
    private final Rect bounds = new Rect();

    /**
     * Touches outside the webview never intercept, even when the page is at its top.
     */
    public boolean shouldIntercept(final MotionEvent ev, final WebView webView) {
        webView.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        bounds.set(x, y, x + webView.getWidth(), y + webView.getHeight());

        final int rawX = (int) ev.getRawX();
        final int rawY = (int) ev.getRawY();
        boolean intercept = false;

        // 触摸点落在WebView的区域内
        if (bounds.contains(rawX, rawY)) {
            // 判断触摸点是否拦截
            intercept = isAtTop(webView, rawX - bounds.left, rawY - bounds.top);
        }

        return intercept;
    }

    /**
     * The x and y arguments are ignored; only the vertical scroll offset matters.
     */
    public boolean isAtTop(final View view, final float x, final float y) {
        return view.getScrollY() <= 0;
    }
}
