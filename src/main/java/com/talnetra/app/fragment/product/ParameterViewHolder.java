/*
 * Caches the name and value text views of one parameter row.
 */
package com.talnetra.app.fragment.product;

import android.widget.TextView;

class ParameterViewHolder {
    TextView nameText;
    TextView valueText;
}
