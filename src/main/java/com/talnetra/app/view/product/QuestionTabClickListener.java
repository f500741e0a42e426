/*
 * Click handler that posts a message with what = 21 to the handler of a
 * ProductCommentNQuestionView, the counterpart to the 20 posted by CommentTabClickListener.
 */
package com.talnetra.app.view.product;

import android.os.Message;
import android.view.View;

/**
 * 评论问题条目点击事件监视器
 */
class QuestionTabClickListener implements View.OnClickListener {
    final ProductCommentNQuestionView commentQuestionView;

    QuestionTabClickListener(ProductCommentNQuestionView commentQuestionView) {
        this.commentQuestionView = commentQuestionView;
    }

    @Override
    public void onClick(View v) {
        // No message is sent while the handler is unset, so early clicks are lost.
        if (commentQuestionView.handler != null) {
            Message msg = commentQuestionView.handler.obtainMessage();
            msg.what = 21;
            commentQuestionView.handler.sendMessage(msg);
        }
    }
}
