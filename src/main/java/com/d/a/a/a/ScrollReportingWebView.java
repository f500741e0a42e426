/*
 * Extends WebView so that every scroll change is forwarded to at most one listener after the
 * framework's own handling. Setting a listener replaces any earlier one, and setting null stops
 * the reports.
 */
package com.d.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolls to one OnWebViewScrollChangedListener (setOnScrollChangedListener).
 */
public class ScrollReportingWebView extends WebView {

    /**
     * Null until setOnScrollChangedListener is called, and then no scrolls are reported.
     */
    private OnWebViewScrollChangedListener onScrollChangedListener;

    public ScrollReportingWebView(Context context) {
        super(context);
    }

    public ScrollReportingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollReportingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnWebViewScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
