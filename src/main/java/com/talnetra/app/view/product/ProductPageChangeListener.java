/*
 * Keeps the V4 overview's "n / total" page counter in step with the selected pager page; scroll
 * callbacks are ignored.
 */
package com.talnetra.app.view.product;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductOverviewV4 overview;

    ProductPageChangeListener(ProductOverviewV4 productOverview) {
        this.overview = productOverview;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        // The total comes from productDetail.proPicUrl. Position is zero-based, so the first of
        // five pictures shows "1 / 5".
        int count = overview.productDetail.proPicUrl.size();
        overview.pageCounter.setText((position + 1) + " / " + count);
        overview.viewPager.setCurrentItem(position, true);
    }
}
