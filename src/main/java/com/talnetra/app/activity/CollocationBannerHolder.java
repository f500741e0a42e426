package com.talnetra.app.activity;

import com.talnetra.app.view.item.BannerItemView4;

/**
 * View holder for banner rows, kept in the row tag.
 */
class CollocationBannerHolder {

    BannerItemView4 itemView;
}
