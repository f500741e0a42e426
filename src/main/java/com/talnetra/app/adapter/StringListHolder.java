/*
 * Caches the text and divider views of a StringListAdapter row.
 */
package com.talnetra.app.adapter;

import android.view.View;
import android.widget.TextView;

class StringListHolder {
    TextView textView;
    View divider;
}
