package com.talnetra.app.view.widget;

import android.content.Context;

/**
 * The badge the title bar puts on its icons (setBadgeCount, setTargetView).
 */
public class BadgeHelper extends com.talnetra.app.view.uview.BadgeView {

    /**
     * Only a constructor; all badge behaviour comes from uview.BadgeView.
     */
    public BadgeHelper(Context context) {
        super(context);
    }
}
