package com.talnetra.app.view.uview;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetra.app.view.extend.list.CustomGridView;

/**
 * A grid shown at its full height inside a scrolling page; see CustomGridView.
 */
public class MyGridView extends CustomGridView {

    /**
     * The constructors only pass through, so any measuring behaviour comes from CustomGridView.
     * This class adds none.
     */
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
