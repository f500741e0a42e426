/*
 * Pager adapter that serves pages directly from the activity's fragments list and titles array, so
 * the two must hold matching entries in the same order. getCount uses the list size, and
 * getPageTitle indexes the array by position.
 */
package com.talnetra.app.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class RefundGoodsPagerAdapter extends FragmentStatePagerAdapter {
    final RefundMoneyGoodsActivity activity;
    public RefundGoodsPagerAdapter(RefundMoneyGoodsActivity activity, FragmentManager fm) {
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
