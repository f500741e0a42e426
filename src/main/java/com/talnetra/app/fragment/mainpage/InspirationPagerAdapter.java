/*
 * Feeds a ViewPager with InspirationFragment's pages and page titles, reading both lists from that
 * fragment on every call.
 */
package com.talnetra.app.fragment.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class InspirationPagerAdapter
    extends FragmentPagerAdapter
{

    public InspirationPagerAdapter(InspirationFragment inspirationfragment, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        fragment = inspirationfragment;
    }

    @Override
    public int getCount()
    {
        // The count comes from pages alone, so pageTitles must be at least as long for every title
        // lookup to succeed.
        return fragment.pages.size();
    }

    @Override
    public Fragment getItem(int i)
    {
        return fragment.pages.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i)
    {
        return (CharSequence)fragment.pageTitles.get(i);
    }

    final InspirationFragment fragment;
}
