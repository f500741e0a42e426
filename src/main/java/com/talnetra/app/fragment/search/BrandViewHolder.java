/*
 * Caches a brand row's TextView so recycled rows can reuse it.
 */
package com.talnetra.app.fragment.search;

import android.widget.TextView;

class BrandViewHolder {
    TextView label;
}
