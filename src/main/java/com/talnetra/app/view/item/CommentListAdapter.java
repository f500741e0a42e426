/*
 * Builds one single-line white TextView per comment for the followed collocation item view's
 * comment list. Each row reads "nickname: text", or "nickname回复target: text" when the comment
 * names a target user. Grey spans are placed by character offsets computed from the nickname
 * lengths.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.vo.CommentInfo;

/**
 * 类名：CommentListAdapter
 * 描述：评论列表适配器
 * 
 */
class CommentListAdapter extends BaseListAdapter {

    private Context context;
    final FollowedCollocationItemView owner;

    public CommentListAdapter(FollowedCollocationItemView owner, Context context) {
        super(context);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call and convertView is not reused.
        TextView tv = new TextView(this.context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        int textColor = this.owner.getResources().getColor(R.color.white);
        tv.setTextColor(textColor);

        CommentInfo commentInfo = (CommentInfo) getItem(position);
        String userNickName = commentInfo.nick_name;
        String toUserCommentedId = commentInfo.to_user_id;

        String toNickName = null;
        // An empty or null to_user_id marks a plain comment, so to_user is read only when an id is
        // present.
        if (!TextUtils.isEmpty(toUserCommentedId)) {
            toNickName = commentInfo.to_user.nick_name;
        }

        // 评论内容
        String commentText;
        SpannableStringBuilder sp;
        if (toNickName != null) {
            // 回复某人，将“回复”两个字设为灰色
            commentText = userNickName + "回复" + toNickName + ": "
                    + commentInfo.info;
            sp = new SpannableStringBuilder(commentText);

            // set color of "回复"
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    Color.parseColor("#bbbbbb"));
            // The span covers the two characters of 回复: with a 3-character nickname it runs from
            // index 3 to 5.
            sp.setSpan(colorSpan, userNickName.length(), userNickName.length() + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // change color of comment content
            ForegroundColorSpan contentSpan = new ForegroundColorSpan(
                    Color.parseColor("#bbbbbb"));
            // The start skips the nickname, 回复, the target name and the colon. With names of 3 and
            // 4 characters it is 3 + 3 + 4 = 10, the space after ':', so only that space and the
            // content turn grey.
            sp.setSpan(contentSpan, userNickName.length() + 3 + toNickName.length(),
                    commentText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // just comment itself, 格式为 昵称: 内容
            commentText = userNickName + ": " + commentInfo.info;

            sp = new SpannableStringBuilder(commentText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    Color.parseColor("#bbbbbb"));
            // The span starts at nickname length + 1, the space after the colon. For a 3-character
            // nickname that is index 4, so the colon stays white and the content is grey.
            sp.setSpan(colorSpan, userNickName.length() + 1, commentText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(sp);
        // 控制text视图的字号
        tv.setTextSize(12.0f);

        // 控制行间距
        tv.setLineSpacing(5.0f, 1.2f);

        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        return tv;
    }

}
