/*
 * Pager adapter for MoreAdvertisingView whose pages are the views in view.pageViews themselves;
 * each view serves as its own page key, so isViewFromObject compares by identity.
 */
package com.talnetra.app.view.item.v4index;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 顶部轮播图
 */
class AdvertisingPagerAdapter extends PagerAdapter {
    final MoreAdvertisingView view;

    AdvertisingPagerAdapter(MoreAdvertisingView view) {
        this.view = view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(view.pageViews.get(position));
    }

    public int getCount() {
        // Before createPages fills pageViews it is null, which gives an empty pager.
        return view.pageViews != null ? view.pageViews.size() : 0;
    }

    /**
     * The page is added at child index 0, and the same view is returned as the key that
     * destroyItem and isViewFromObject later receive.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(view.pageViews.get(position), 0);
        return view.pageViews.get(position);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
