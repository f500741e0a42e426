/*
 * Click handler that posts a message with what = 20 to the handler of a
 * ProductCommentNQuestionView, leaving the reaction to whoever owns that handler.
 */
package com.talnetra.app.view.product;

import android.os.Message;
import android.view.View;

/**
 * 评论选项卡点击事件监视器
 */
class CommentTabClickListener implements View.OnClickListener {
    final ProductCommentNQuestionView commentQuestionView;

    CommentTabClickListener(ProductCommentNQuestionView commentQuestionView) {
        this.commentQuestionView = commentQuestionView;
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a handler is bound are dropped.
        if (commentQuestionView.handler != null) {
            Message msg = commentQuestionView.handler.obtainMessage();
            msg.what = 20;
            commentQuestionView.handler.sendMessage(msg);
        }
    }
}
