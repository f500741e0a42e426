/*
 * Handles a click on a SearchBannerItemView by opening a product search with a new filter whose
 * only field set here is the banner's keyword.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.ProductFilterVo;

/**
 * Runs a product search using the banner's search keyword.
 */
class BannerSearchClickListener implements View.OnClickListener {
    final SearchBannerItemView bannerView;
    
    BannerSearchClickListener(SearchBannerItemView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View view) {
		ProductFilterVo pf = new ProductFilterVo();
		// data is read at click time; deliver sets it before attaching this listener, so it is
		// never null here.
		pf.keyword= bannerView.data.search;
		IntentNavigator.openProductSearch(bannerView.getContext(), pf, false);
	}
}
