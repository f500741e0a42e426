package com.d.a.a.a;

import android.webkit.WebView;

/**
 * Told of each scroll of an a_2 web view: the view, its new and its old scroll position.
 */
public interface b_2 {

    /**
     * x and y are the new scroll offsets in pixels; oldX and oldY are the ones before.
     */
    void a(WebView view, int x, int y, int oldX, int oldY);
}
