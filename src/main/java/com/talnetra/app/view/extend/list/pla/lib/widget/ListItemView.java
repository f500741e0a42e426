package com.talnetra.app.view.extend.list.pla.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The multi-column list under the name some callers give its views; see PLA_AdapterView.
 */
public abstract class ListItemView extends com.talnetra.app.view.extend.list.pla.lib.core.ListItemView {

    /**
     * PLA_AbsListView casts itself to this type for widget OnItemEventListener callbacks, so the
     * list must extend it.
     */
    public ListItemView(Context context) {
        super(context);
    }

    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
