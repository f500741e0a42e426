package com.talnetra.app.view.extend.list.pla.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * The multi-column list under the name some callers give its views; see PLA_AdapterView.
 */
public abstract class MultiColumnAdapterView<T extends ListAdapter> extends PlaAdapterView<T> {

    /**
     * Direct superclass of PLA_AbsListView. The widget OnItemClickListener receives the list as
     * this type, with position counting the header rows.
     */
    public MultiColumnAdapterView(Context context) {
        super(context);
    }

    public MultiColumnAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
