/*
 * Grid adapter for MoreCategoryActivity that shows each MBFunTempBannerVo through
 * FoundTemplateItemView.bind.
 */
package com.talnetra.app.activity.brand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.foundtemplate.FoundTemplateItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * 更多分类
 */
public class MoreCategoryAdapter extends BaseListAdapter
{
    final MoreCategoryActivity activity;
    public MoreCategoryAdapter(MoreCategoryActivity act, Context context)
    {
        super(context);
        activity = act;
    }

    /**
     * A new FoundTemplateItemView is built on every call and convertView is not reused, so nothing
     * carries over from a recycled cell.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        final MBFunTempBannerVo vo = (MBFunTempBannerVo) getItem(position);

        FoundTemplateItemView view = new FoundTemplateItemView(activity,null);
        view.bind(vo);

        return view;
    }
}
