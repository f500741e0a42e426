/*
 * Pager adapter for the splash banners. The page count is the length of the static banners array,
 * and each page is a new UFragment built for its position.
 */
package com.talnetra.app.fragment.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class SplashBanerPagerAdapter
extends FragmentStatePagerAdapter {
    final SplashBanerPageFragment fragment;

    public SplashBanerPagerAdapter(SplashBanerPageFragment splashBanerPageFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = splashBanerPageFragment;
    }

    @Override
    public int getCount() {
        return SplashBanerPageFragment.banners.length;
    }

    @Override
    public Fragment getItem(int n) {
        // FragmentStatePagerAdapter asks for a page again after dropping it, so each call builds a
        // fresh UFragment.
        return new SplashBanerPageFragment.UFragment(this.fragment, n);
    }
}
