/*
 * Holds the row's BrandBannerView, which is kept as the row view's tag.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.view.item.BrandBannerView;

class SearchBrandHolder {
    SearchBrandHolder() {
    }

    BrandBannerView view;
}
