/*
 * Feeds a ViewPager with ClassificationFragment's page fragments and titles, reading both lists
 * from that fragment on every call so the pager follows their current contents.
 */
package com.talnetra.app.fragment.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class ClassificationPagerAdapter
extends FragmentPagerAdapter {
    final ClassificationFragment fragment;

    public ClassificationPagerAdapter(ClassificationFragment classificationFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragment = classificationFragment;
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must hold at least as many entries
        // for getPageTitle to succeed on every page.
        return this.fragment.fragments.size();
    }

    @Override
    public Fragment getItem(int n) {
        return this.fragment.fragments.get(n);
    }

    @Override
    public CharSequence getPageTitle(int n) {
        return (CharSequence)this.fragment.titles.get(n);
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int n, Object object) {
        super.setPrimaryItem(viewGroup, n, object);
    }
}
