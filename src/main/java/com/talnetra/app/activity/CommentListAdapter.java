/*
 * Adapter for CommentListActivity's comments that splits rows into two view types, the stored
 * user's own comments and everyone else's, and binds each row through a CommentItemView cached in
 * a CommentListHolder tag.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.CommentItemView;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.UserVo;

public class CommentListAdapter extends BaseListAdapter {

    final CommentListActivity activity;

    public CommentListAdapter(CommentListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 1 when the comment's user_id equals the stored UserVo's id, and 0 otherwise,
     * including when no user is stored; the swipe menu code tests for that same value 1.
     */
    @Override
    public int getItemViewType(int position) {
        CommentInfo ci = (CommentInfo) getItem(position);
        PreferenceStore store = PreferenceStore.getInstance();
        UserVo user = store.getStoredObject(UserVo.class, UserVo.class);
        if (user != null && ci.user_id.equals(user.id)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentListHolder holder;
        View view;

        if (convertView == null) {
            holder = new CommentListHolder();
            view = new CommentItemView(this.activity, null);
            holder.itemView = (CommentItemView) view;
            view.setTag(holder);
        } else {
            holder = (CommentListHolder) convertView.getTag();
            view = convertView;
        }
        // The item is read after the view is chosen, so new and recycled rows are bound the same
        // way.
        CommentInfo vo = (CommentInfo) getItem(position);
        holder.itemView.deliver(vo);
        return view;
    }
}
