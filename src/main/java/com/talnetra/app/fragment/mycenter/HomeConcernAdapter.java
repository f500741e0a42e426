/*
 * Adapter for UserFansFragment's list that builds a SearchUserConcernItemView for each row, fills
 * it with that row's item, and gives it a ConcernStateHandler tied to the row's position.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.SearchUserConcernItemView;

public class HomeConcernAdapter extends BaseListAdapter {

    final UserFansFragment fragment;

    public HomeConcernAdapter(UserFansFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call creates a fresh item view.
        SearchUserConcernItemView view = new SearchUserConcernItemView(fragment.getActivity(), null);
        view.deliver(getItem(position));
        view.bindHandler(new ConcernStateHandler(fragment, position));
        return view;
    }
}
