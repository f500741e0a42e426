/*
 * Adds no behaviour: each constructor passes its arguments to ListItemView, so every
 * MultiColumnListView is also a ListItemView, and PLA_AbsListView relies on that type when it
 * casts itself.
 */
package com.talnetra.app.view.extend.list.pla.lib.a;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The multi-column list under the name some callers give its views; see PLA_AdapterView.
 */
public abstract class MultiColumnListView extends com.talnetra.app.view.extend.list.pla.lib.view.ListItemView {

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
