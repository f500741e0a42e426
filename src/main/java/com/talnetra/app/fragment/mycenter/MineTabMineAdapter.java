/*
 * Adapts the items held by BaseListAdapter into side-bar item rows for MineTabFragment, building
 * each row from the fragment's activity rather than the adapter's context.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.minecenter.SideBarItemLayout;

/**
 * 我的-个人Adapter
 */
class MineTabMineAdapter extends BaseListAdapter {
	final MineTabFragment fragment;

    public MineTabMineAdapter(MineTabFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object nbvo = getItem(position);
        // A new item view is built for every row, and convertView is never reused, so each item
        // gets its position again.
        SideBarItemLayout sbl = new SideBarItemLayout(fragment.getActivity());
        // setPos runs before deliver, so any use of the position inside deliver sees the current
        // row.
        sbl.setPos(position);
        sbl.deliver(nbvo);
        convertView = sbl;
        return convertView;
    }
}
