/*
 * Keeps a row of page indicators in step with a ViewPager. On each page selection, the new page's
 * indicator gets the selected circle and the previous page's indicator gets the unselected one.
 */
package com.talnetra.app.fragment.mainpage;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;

class SplashBannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashBanerPageFragment fragment;

    SplashBannerPageChangeListener(SplashBanerPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    @TargetApi(16)
    public void onPageSelected(int position) {
        fragment.indicatorContainer.getChildAt(position).setBackground(fragment.getCircleShape(true));
        fragment.indicatorContainer.getChildAt(fragment.currentPage).setBackground(fragment.getCircleShape(false));
        // currentPage is read above as the previous page, so it must be updated last.
        fragment.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
