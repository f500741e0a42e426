/*
 * Calls the activity's submitNickname on each click of the bound view, adding no checks of its
 * own.
 */
package com.talnetra.app.activity;

import android.view.View;

class NicknameClickListener implements View.OnClickListener {
    final ActNicknameModify activity;

    NicknameClickListener(ActNicknameModify actnicknamemodify) {
        super();
        activity = actnicknamemodify;
    }

    @Override
    public void onClick(View v) {
        activity.submitNickname();
    }
}
