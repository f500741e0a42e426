/*
 * Row holder kept in a CollocationGridItemView's tag for reuse by CollocationBannerAdapter.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.CollocationGridItemView;

class CollocationBannerHolder {

    CollocationGridItemView itemView;
}
