package com.talnetra.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The badge under the name some screens use; attachTo is setTargetView.
 */
public class BadgeView extends com.talnetra.app.view.uview.BadgeView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only forwards to setTargetView and adds nothing of its own.
     */
    public void attachTo(View target) {
        setTargetView(target);
    }
}
