/*
 * Send button for CommentDialogActivity: empty input shows a toast; otherwise the text is posted
 * on the default EventBus as an "action_send_comment" Payload and the dialog closes.
 */
package com.talnetra.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.UUtil;

import de.greenrobot.event.EventBus;

class CommentSendClickListener implements View.OnClickListener {

    final CommentDialogActivity activity;

    CommentSendClickListener(CommentDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(this.activity.inputBox.getText().toString())) {
            UUtil.showToast(this.activity, "请先输入评论...");
        } else {
            // The comment travels by event, not by a direct call, so a subscriber must be
            // registered to receive it.
            Payload payload = new Payload("action_send_comment", this.activity.inputBox.getText().toString());
            EventBus.getDefault().post(payload);
            this.activity.finish();
        }
    }
}
