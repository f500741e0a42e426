/*
 * Feeds comment rows to a list and sorts each one into one of three view types. A comment with a
 * non-empty user_id is type 1 when it matches the id of the user stored in PreferenceStore, and
 * type 0 otherwise. A comment with a null or empty user_id is type 2 and is shown as an empty
 * LinearLayout. The other rows are drawn with CommentItemView, and the split line is hidden only
 * on the last row.
 */
package com.talnetra.app.activity.collocation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.item.CommentItemView;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.UserVo;

/**
 * 搭配评论列表适配器
 */
public class CollocationCommentAdapter extends BaseListAdapter {

    final CollocationCommentListActivity activity;

    public CollocationCommentAdapter(CollocationCommentListActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    // 根据是我的我消息，判断显示的item Type
    @Override
    public int getItemViewType(int position) {
        CommentInfo comment = ((CommentInfo) getItem(position));
        // The stored user is read again on every call; with no stored user, every comment that has
        // a user_id is classed as 0.
        UserVo user = PreferenceStore.getInstance().getStoredObject(
                UserVo.class, UserVo.class);
        if (comment.user_id !=null &&comment.user_id .length()>0) {
            if (user != null && comment.user_id.equals(user.id)) {
                return 1; // 我的消息
            }
            return 0; // 其他消息
        } else {
            return 2; // 系统消息
        }
    }

    // 0 other_msg_item,1 my_msg_item,2 sys_msg_item,
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItemView view;
        CommentInfo comment = ((CommentInfo) getItem(position));
        // Builds a new view on every call instead of reusing convertView, so each row is rebuilt
        // from the comment at that position.
        if (comment.user_id != null && comment.user_id.length() > 0) {
            view = new CommentItemView(activity, null);
            convertView = view;
            view.deliver(comment);
            LogUtils.debugSkipNulls(CollocationCommentListActivity.TAG, " getView position = ", String.valueOf(position), " getCount = ", String.valueOf(getCount()));
            // Only the final row hides its divider; with 5 comments, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            if (position == getCount() -1) {
                view.setSpiltVisibility(View.GONE);
            }else{
                view.setSpiltVisibility(View.VISIBLE);
            }
        } else {
            // A system message renders as an empty layout.
            LogUtils.errorParts(CollocationCommentListActivity.TAG, " getView position user id is null");
            convertView = new LinearLayout(activity);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, which is 0, 1 and 2.
        return 3;
    }

}
