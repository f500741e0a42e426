package com.d.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolls to one b_2 listener (setOnScrollChangedListener).
 */
public class a_2 extends WebView {

    private b_2 onScrollChangedListener;

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(b_2 listener) {
        // Holds one listener: a new one replaces the old, and null removes it.
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, so the view's scroll position is already updated when the listener is
        // told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.a(this, l, t, oldl, oldt);
        }
    }
}
