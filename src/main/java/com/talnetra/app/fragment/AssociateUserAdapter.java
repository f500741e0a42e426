/*
 * Builds a new row view for each user: the plain concern item when the fragment has a userId, and
 * the search variant otherwise. Rows get a UserFollowHandler for their position only while someone
 * is signed in.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.UserConcernItemView;
import com.talnetra.app.view.item.SearchUserConcernItemView;

public class AssociateUserAdapter extends BaseListAdapter {

    final AssociateUserFragment fragment;

    public AssociateUserAdapter(AssociateUserFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserConcernItemView view;
        if (this.fragment.userId != null) {
            view = new UserConcernItemView(context, null);
        } else {
            view = new SearchUserConcernItemView(context, null);
        }
        if (UUtil.getCurrentUserId() != null) {
            view.bindHandler(new UserFollowHandler(this.fragment, position));
        }

        // Only the last row hides its split line; views are never reused, so every other row keeps
        // the view's default.
        if (position == getCount() - 1) {
            view.setSplitVisibility(View.GONE);
        }

        view.deliver(getItem(position));
        return view;
    }
}
