/*
 * Serves pages directly from OrderLogisticsActivity's fragments list and titles array.
 * showInvoiceList fills both before it creates this adapter. The count comes from the list while
 * titles are read by the same position, so the two need the same length.
 */
package com.talnetra.app.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager over the logistics screen's parcels, titled "包裹1", "包裹2"...
 */
class LogisticsPagerAdapter extends FragmentStatePagerAdapter {
    final OrderLogisticsActivity activity;

    LogisticsPagerAdapter(OrderLogisticsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        return activity.fragments.get(index);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles[position];
    }
}
