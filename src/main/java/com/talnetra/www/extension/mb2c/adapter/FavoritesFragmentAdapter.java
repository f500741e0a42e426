/*
 * Backs a two-page pager. Each page is created from a fragment class name through
 * Fragment.instantiate and receives the same argument bundle built from the constructor's flags
 * and ids. tabTitle and fragmetns are parallel arrays: the title at index i labels the fragment at
 * index i. getCount reads only fragmetns, so both arrays must keep the same length.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnetra.www.extension.mb2c.fragment.mylike.FragmentFavoriteMatch;
import com.talnetra.www.extension.mb2c.fragment.mylike.FragmentFavoritesSingle;

public class FavoritesFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The order must match fragmetns, because getPageTitle and getItem use the same index.
     */
    private String[] tabTitle = {"搭配", "单品"};
    private String[] fragmetns = {FragmentFavoriteMatch.class.getName(),
            FragmentFavoritesSingle.class.getName()};

    private Context mContext;
    private boolean isShared;
    private boolean isMy;
    private String uid;
    private String mBareID;
    private String name;
    private boolean chatType;

    public FavoritesFragmentAdapter(FragmentManager fm
            , Context context, boolean isShared, boolean isMy
            , String uid, String mBareID, String name, boolean chatType) {
        super(fm);
        this.mContext = context;
        this.isShared = isShared;
        this.isMy = isMy;
        this.uid = uid;
        this.mBareID = mBareID;
        this.name = name;
        this.chatType = chatType;
    }

    @Override
    public Fragment getItem(int position) {
        // A new Bundle is built on each call, so every fragment owns its arguments. These key
        // strings must match the ones the fragments read.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShared", isShared);
        bundle.putBoolean("isMy", isMy);
        bundle.putString("uid", uid);
        bundle.putString("mBareID", mBareID);
        bundle.putString("name", name);
        bundle.putBoolean("chatType", chatType);
        // FragmentPagerAdapter calls getItem only when no fragment is attached yet for that
        // position, so the arguments are fixed when the page is first created.
        return Fragment.instantiate(mContext, fragmetns[position], bundle);
    }

    @Override
    public int getCount() {
        return fragmetns.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

}
