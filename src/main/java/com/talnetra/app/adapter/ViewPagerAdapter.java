/*
 * A FragmentPagerAdapter backed by its own list. addFragment appends to the list and notifies the
 * pager, and getItem and getCount read from the list. NewsFragmentPagerAdapter fills it in its
 * constructor.
 */
package com.talnetra.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that are the fragments added to it, in the order they were added.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        // Notifying after each add lets an attached pager see the new count. Fragments are only
        // ever added here, never removed.
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
