/*
 * A LinearLayout whose three constructors each force vertical orientation after super returns, so
 * an orientation given in XML attributes is overridden; a later setOrientation call still takes
 * effect.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical LinearLayout that the home and product modules build on.
 */
public class YoufanLinearLayout extends LinearLayout {

    public YoufanLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public YoufanLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public YoufanLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }
}
