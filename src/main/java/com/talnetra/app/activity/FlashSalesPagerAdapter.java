/*
 * Feeds a view pager with fragments and titles read straight from the activity's lists, so the
 * count, pages and titles follow those lists.
 */
package com.talnetra.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class FlashSalesPagerAdapter extends FragmentPagerAdapter {

    final ActFlashSales activity;

    public FlashSalesPagerAdapter(ActFlashSales actflashsales,
                                  FragmentManager fragmentmanager) {
        super(fragmentmanager);

        activity = actflashsales;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int id) {
        return activity.fragments.get(id);
    }

    @Override
    public CharSequence getPageTitle(int id) {
        // titles needs at least as many entries as fragments, because getCount uses
        // fragments.size() for both pages and titles.
        return (CharSequence) activity.titles.get(id);
    }
}
