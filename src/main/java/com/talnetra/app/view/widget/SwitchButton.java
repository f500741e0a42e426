/*
 * Subclass of SwitchCompat that adds no behavior and offers only the two-argument constructor used
 * for XML inflation.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮
 *
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
