/*
 * Shows a list of followed users, building a fresh item view for every row. When the signed-in
 * user matches the uid being viewed, each row gets a handler that can remove that follow. For
 * anyone else, the row gets a state handler tied to its position.
 */
package com.talnetra.app.fragment.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.UserConcernItemView;
import com.talnetra.app.vo.UserConcernVo;

public class ConcernAdapter extends BaseListAdapter {

    final UserConcernsFragment fragment;

    public ConcernAdapter(UserConcernsFragment cf, Context context) {
        super(context);
        this.fragment =cf;
    }

    /**
     * convertView is never reused. If fragment.user is null, no handler is bound and the row only
     * displays its data.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserConcernVo item = (UserConcernVo) getItem(position);
        UserConcernItemView itemView = new UserConcernItemView(fragment.getActivity(), null);
        if (fragment.user != null) {
            // If the list belongs to the signed-in user, the row can remove the follow. Otherwise
            // the handler receives the row position instead of the item.
            if (fragment.user.id.equals(fragment.uid)) {
                itemView.bindHandler(new RemoveConcernHandler(fragment, item));
            } else {
                itemView.bindHandler(new UserConcernsStateHandler(fragment, position));
            }
        }
        itemView.deliver(item);
        return itemView;
    }

}
