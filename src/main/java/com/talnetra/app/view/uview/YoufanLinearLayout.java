package com.talnetra.app.view.uview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The module layout under the package name some views use; see widget.YoufanLinearLayout.
 */
public class YoufanLinearLayout extends com.talnetra.app.view.widget.YoufanLinearLayout {

    /**
     * The constructors only pass through. All behaviour comes from the widget class of the same
     * name.
     */
    public YoufanLinearLayout(Context context) {
        super(context);
    }

    public YoufanLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
