/*
 * A pager whose pages and tab titles come from caller-supplied parallel lists: fragment class
 * names in fragments and titles in tabTitle, paired by index. Each page is created via
 * Fragment.instantiate with a bundle carrying the user id and nickname.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentOtherShopAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<String> mTabTitle;
    /**
     * Both lists are kept by reference, not copied. The page count follows fragments.size(), so
     * tabTitle needs at least that many entries or getPageTitle throws IndexOutOfBoundsException.
     */
    private List<String> mFragmetns;

    private String mUserId;
    private String mUserName;

    public FragmentOtherShopAdapter(FragmentManager fm, Context context, String userId, String userName, List<String> tabTitle, List<String> fragments) {
        super(fm);
        this.mContext = context;
        this.mTabTitle = tabTitle;
        this.mFragmetns = fragments;
        this.mUserId = userId;
        this.mUserName = userName;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", mUserId);
        // The nickname travels under this key, so the page fragments must read the same key.
        bundle.putString("key_nickname_shopdoor", mUserName);
        return Fragment.instantiate(mContext, mFragmetns.get(position), bundle);
    }

    @Override
    public int getCount() {
        return mFragmetns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitle.get(position);
    }
}
