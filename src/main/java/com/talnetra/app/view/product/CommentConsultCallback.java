/*
 * Network callback that fills a ProductCommentNQuestionView with the comments and consultation
 * questions from one response. onSuccess casts the payload and passes it to handleResult, which
 * either shows the empty view or hands both lists to the view and picks the starting tab.
 * onFailure hides the comment container, shows the placeholder and reports the error code and
 * message.
 */
package com.talnetra.app.view.product;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.product.ProductCommentNConsultVo;
import com.talnetra.app.vo.product.ProductConsultVo;

import java.util.List;

/**
 * 评论咨询回调
 */
class CommentConsultCallback implements ResultCallback{
    final ProductCommentNQuestionView commentQuestionView;

    CommentConsultCallback(ProductCommentNQuestionView commentQuestionView) {
        this.commentQuestionView = commentQuestionView;
    }

    public void handleResult(ProductCommentNConsultVo result) {
        //评论
        List<CommentInfo> comments = null;
        //咨询
        List<ProductConsultVo> questions = null;
        // A null result hides the question container and shows the empty view, and no tab is
        // selected.
        if (result == null) {
            commentQuestionView.questionContainer.setVisibility(View.GONE);
            commentQuestionView.emptyView.setVisibility(View.VISIBLE);
        } else {
            comments = result.comment;
            questions = result.consult;
            commentQuestionView.addCommentItem(comments);
            commentQuestionView.showQuestions(questions);
            // The hasComments flag is read after addCommentItem has run. Tab 0 is picked when the
            // flag is set and tab 1 otherwise, so a product that has only questions opens on the
            // question tab.
            commentQuestionView.selectTab(commentQuestionView.hasComments ? 0 : 1);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        commentQuestionView.commentContainer.setVisibility(View.GONE);
        commentQuestionView.placeholderView.setVisibility(View.VISIBLE);
        ErrorMessages.reportError(commentQuestionView.getContext(), code, message);
    }

    @Override
    public void onSuccess(Object object) {
        // A null payload passes the cast and reaches the empty-view branch. A payload of any other
        // type throws ClassCastException.
        handleResult((ProductCommentNConsultVo) object);
    }
}
