/*
 * Page listener for the gallery of a ProductOverview that, on each page selection, rewrites the
 * page counter and smoothly scrolls the gallery to that page.
 */
package com.talnetra.app.view.product;

import android.support.v4.view.ViewPager;

/**
 * 商品信息页面监听
 */
class ProductOverviewPageListener implements ViewPager.OnPageChangeListener {
    final ProductOverview overview;

    ProductOverviewPageListener(ProductOverview overview) {
        this.overview = overview;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int filterSize = overview.cls.galleryFilters.size();
        // The position is zero-based and the total comes from cls.galleryFilters, so selecting
        // index 2 of five filters shows 3/5.
        overview.pageIndicator.setText((position + 1) + "/" + filterSize);
        overview.gallery.setCurrentItem(position,true);
    }
}
