package com.talnetra.app.view.extend.list.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The multi-column list under the name some callers give its views; see PLA_AdapterView.
 */
public abstract class PlaAdapterView<T extends ListAdapter> extends PLA_AdapterView<T> {

    /**
     * Link in the class chain: internal ItemClickListener receives the list as this type, so it
     * must stay an ancestor.
     */
    public PlaAdapterView(Context context) {
        super(context);
    }

    public PlaAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
