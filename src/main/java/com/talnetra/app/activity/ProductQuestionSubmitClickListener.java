/*
 * Click listener that passes every click to the activity's submitQuestion, which holds the actual
 * submit logic.
 */
package com.talnetra.app.activity;

import android.view.View;

/**
 * 提交问题
 */
class ProductQuestionSubmitClickListener implements View.OnClickListener {
    final ProductQuestionCreateActivity activity;

    ProductQuestionSubmitClickListener(ProductQuestionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitQuestion();
    }
}
