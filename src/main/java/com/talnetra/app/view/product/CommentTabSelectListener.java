/*
 * Forwards each tab selection, with the same position, to ProductCommentNQuestionView.selectTab,
 * the same call CommentConsultCallback uses to choose the first tab after loading.
 */
package com.talnetra.app.view.product;

import android.view.View;

import com.talnetra.app.view.extend.tablayout.TabSelectListener;

/**
 *评论标签选项监听器
 */
class CommentTabSelectListener implements TabSelectListener {
    final ProductCommentNQuestionView commentQuestionView;

    CommentTabSelectListener(ProductCommentNQuestionView commentQuestionView) {
        this.commentQuestionView = commentQuestionView;
    }

    @Override
    public void onTabSelected(View view, int position) {
        commentQuestionView.selectTab(position);
    }
}
