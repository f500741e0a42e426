/*
 * List adapter that shows each MBFunTempBannerVo item as a TabItemView built with the fragment's
 * activity.
 */
package com.talnetra.app.fragment.mainpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.LogUtil;
import com.talnetra.app.view.item.TabItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class FoundV3TypeItemAdapter
extends BaseListAdapter {
    final FoundV3Fragment fragment;

    public FoundV3TypeItemAdapter(FoundV3Fragment foundV3Fragment, Context context) {
        super(context);
        this.fragment = foundV3Fragment;
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        LogUtil.debug(FoundV3Fragment.TAG + " TypeItemAdapter getView ");
        // Every item must be an MBFunTempBannerVo, or this cast throws.
        MBFunTempBannerVo mBFunTempBannerVo = (MBFunTempBannerVo)this.getItem(n);
        // The recycled view argument is not used, so each call builds and fills a new TabItemView.
        TabItemView tabItemView = new TabItemView(this.fragment.getActivity(), null);
        tabItemView.deliver(mBFunTempBannerVo);
        return tabItemView;
    }
}
