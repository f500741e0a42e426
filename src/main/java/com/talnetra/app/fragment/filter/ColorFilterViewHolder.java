/*
 * Per-row holder kept as the view tag so a recycled row reuses its ColorFilterView.
 */
package com.talnetra.app.fragment.filter;

import com.talnetra.app.view.item.ColorFilterView;

class ColorFilterViewHolder {
    ColorFilterView itemView;
}
