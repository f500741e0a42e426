/*
 * Serves one Fragment page for each FragmentContainerVo in the list the activity supplies. The
 * page count is the list size. Each page is created by class name from the vo's fragmentName, with
 * the activity's intent extras plus the page position as its arguments. Tab titles come from the
 * vo's tabName.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talnetra.app.vo.FragmentContainerVo;

import java.util.List;

/**
 * 支持Fragment滑动容器适配器
 * 
 *
 */
public class USlideContainerAdapter extends FragmentPagerAdapter {

    /**
     * The adapter keeps this list by reference and indexes it directly by page position, so every
     * position asked for must be below its size.
     */
    private List<FragmentContainerVo> containerVos;
    /**
     * Supplies both the Context passed to instantiate and the intent whose extras become each
     * page's arguments.
     */
    final USlideContainerActivity activity;

    public USlideContainerAdapter(USlideContainerActivity activity, FragmentManager fm, List<FragmentContainerVo> containerVos) {
        super(fm);
        this.activity = activity;
        this.containerVos = containerVos;
    }

    @Override
    public int getCount() {
        // Fails if the data list was missing from the extras.
        return this.containerVos.size();
    }

    @Override
    public Fragment getItem(int position) {
        final Bundle bundle = activity.getIntent().getExtras();
        // Writes the position into the Bundle returned from the activity's intent, so every page
        // gets that Bundle with this page's position.
        bundle.putInt("key_position", position);
        FragmentContainerVo vo = this.containerVos.get(position);
        // fragmentName must be a full Fragment class name for instantiate.
        return Fragment.instantiate(activity, vo.fragmentName, bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        FragmentContainerVo vo = this.containerVos.get(position);
        CharSequence title = "";
        // A null tab name shows the fallback "未命名" instead of an empty title.
        if (vo.tabName == null) {
            title = "未命名";
        } else {
            title = vo.tabName;
        }
        return title;
    }
}
