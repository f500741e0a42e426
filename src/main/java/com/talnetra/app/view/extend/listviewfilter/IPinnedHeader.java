/*
 * Contract for list adapters that drive a pinned section header: report its state for a position,
 * and configure the header view.
 */
package com.talnetra.app.view.extend.listviewfilter;

import android.view.View;

public interface IPinnedHeader {
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    public int getPinnedHeaderState(int position);

    public void configurePinnedHeader(View header, int position);

}
