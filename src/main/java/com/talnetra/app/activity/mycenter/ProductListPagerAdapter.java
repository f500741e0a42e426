/*
 * Serves the pages and tab titles of ProductListActivity straight from its fragments and tabTitles
 * lists, so the two lists must match in order. The page count follows fragments alone, so
 * tabTitles needs at least as many entries.
 */
package com.talnetra.app.activity.mycenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ProductListPagerAdapter extends FragmentPagerAdapter {
    final ProductListActivity activity;

    public ProductListPagerAdapter(ProductListActivity productListActivity, FragmentManager fm) {
        super(fm);
	this.activity = productListActivity;
    }

    public int getCount() {
        return this.activity.fragments.size();
    }

    public Fragment getItem(int position) {
        return this.activity.fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.activity.tabTitles.get(position);
    }
}
