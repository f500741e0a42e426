/*
 * Closes the speech search screen by finishing its activity when the attached view is clicked.
 */
package com.talnetra.app.activity.speech;

import android.view.View;

/**
 * 返回按钮点击事件
 */
class BackClickListener implements View.OnClickListener {
    final SpeechSearchActivity activity;

    BackClickListener(SpeechSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
