/*
 * Per-row holder kept as the view tag so a recycled row reuses its ScreenValueView.
 */
package com.talnetra.app.fragment.filter;

import com.talnetra.app.view.item.ScreenValueView;

class SizeFilterViewHolder {
    ScreenValueView itemView;
}
