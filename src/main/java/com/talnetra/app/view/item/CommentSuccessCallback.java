/*
 * After a comment is posted, puts it at the head of the owner's comment list, trims the list to
 * three entries, increments the comment count and refreshes the comment section. Failures are
 * ignored.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.UserVo;

/** 评论成功 */
class CommentSuccessCallback implements ResultCallback {
    final String commentText;
    final FollowedCollocationItemView owner;

    CommentSuccessCallback(FollowedCollocationItemView owner, String commentText) {
        this.owner = owner;
        this.commentText = commentText;
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(Object data) {
        onCommentAdded((String) data);
    }

    /** {@inheritDoc} */
    @Override
    public void onFailure(int errorCode, String msg) {
    }

    /** 当评论成功后，更新UI */
    public void onCommentAdded(String commentID) {

        // 这里的commentText是刚才评论的内容
        CommentInfo comment = new CommentInfo();
        // The author is the stored current user. The empty to_user_id makes the adapter render it
        // as a plain "nickname: text" row.
        UserVo user = PreferenceStore.getInstance().getStoredObject(
                UserVo.class, UserVo.class);
        comment.nick_name = user.getNickname();
        comment.info = commentText;
        comment.to_user_id = "";

        owner.comments.add(0, comment);

        // 在新增评论的时候也需要判断，超过3个评论的就以查看全部来显示，一定限制3个评论
        while (owner.comments.size() > 3) {
            owner.comments.remove(owner.comments.size() - 1);
        }

        owner.commentAdapter.setData(owner.comments);

        // 本地评论数 + 1
        int currentCommentNum = Integer
                .parseInt(owner.itemData.comment_count);
        currentCommentNum = currentCommentNum + 1;
        owner.itemData.comment_count = currentCommentNum + "";

        // 更新comment section 的UI
        owner.updateCommentSection();

    }
}
