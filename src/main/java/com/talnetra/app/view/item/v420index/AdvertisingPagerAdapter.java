/*
 * Pager adapter whose pages are the views held in the given FunshionAdvertisingView's pageViews
 * list, with a count of zero while that list is null. Each page view is added to the container and
 * returned as its own key, so isViewFromObject is an identity check and destroyItem removes that
 * same view.
 */
package com.talnetra.app.view.item.v420index;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class AdvertisingPagerAdapter extends PagerAdapter {

    final FunshionAdvertisingView advertising;

    AdvertisingPagerAdapter(FunshionAdvertisingView advertising) {
        this.advertising = advertising;
    }

    @Override
    public int getCount() {
        return advertising.pageViews != null ? advertising.pageViews.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(advertising.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(advertising.pageViews.get(position), 0);
        return advertising.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
