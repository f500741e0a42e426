/*
 * Click listener that empties the nickname edit field on the nickname modification screen.
 */
package com.talnetra.app.activity;

import android.view.View;

class NicknameClearListener implements View.OnClickListener {
    private final ActNicknameModify activity;

    NicknameClearListener(ActNicknameModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nicknameEdit.setText("");
    }
}
