/*
 * Adapter for the comment list of the collocation detail fragment. Each comment gets one of three
 * view types: 1 when its author is the UserVo stored in PreferenceStore, 0 for another author, and
 * 2 when it has no user id. CollocationMenuCreator reads these types to pick the swipe menu. Rows
 * with a user id render as CommentItemView, and the rest render as an empty LinearLayout.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.view.item.CommentItemView;

public class CollocationCommentAdapter extends BaseListAdapter {
    final NewCollocationDetailsFragment fragment;

    public CollocationCommentAdapter(NewCollocationDetailsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " getItemViewType");
        CommentInfo c = (CommentInfo) getItem(position);

        // The stored user is read on every call. With no stored user, every comment that has an
        // author gets type 0.
        PreferenceStore prefs = PreferenceStore.getInstance();
        UserVo u = prefs.getStoredObject(UserVo.class, UserVo.class);

        if (c.user_id != null && c.user_id.length() > 0) {
            if (u != null && c.user_id.equals(u.id)) {
                return 1;
            } else {
                return 0;
            }
        }

        return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values 0, 1 and 2 returned by getItemViewType.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " CollocationCommentAdapter getView");
        CommentInfo c = (CommentInfo) getItem(position);
        if (c.user_id != null && c.user_id.length() > 0) {
            // A new view is built for each row; convertView is not reused.
            CommentItemView v = new CommentItemView(fragment.activity, null);
            v.deliver(c);
            return v;
        }
        return new LinearLayout(fragment.getActivity());
    }
}
