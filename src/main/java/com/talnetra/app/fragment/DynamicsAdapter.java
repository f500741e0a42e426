/*
 * Fills the dynamics list with DynamicBrandView rows, one per DynamicVo item, using the fragment's
 * activity as the context.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.DynamicBrandView;
import com.talnetra.app.vo.DynamicVo;

public class DynamicsAdapter extends BaseListAdapter {
    final DynamicsFragment fragment;

    public DynamicsAdapter(DynamicsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public View getView(int position, View holderView, ViewGroup parent) {
        DynamicVo item = (DynamicVo) getItem(position);
        // A fresh view is built and filled on every call, so holderView is never reused.
        DynamicBrandView dynamicBrandView = new DynamicBrandView(this.fragment.getActivity(), null);
        dynamicBrandView.deliver(item);
        return dynamicBrandView;
    }
}
