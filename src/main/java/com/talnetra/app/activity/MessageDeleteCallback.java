/*
 * Finishes deleting one message: when the server returns "1", the message is removed from the
 * adapter and the list is reloaded.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MessageInfo;

class MessageDeleteCallback implements ResultCallback {
    final MessageActivity activity;
    final MessageInfo info;

    MessageDeleteCallback(MessageActivity messageactivity, MessageInfo messageinfo) {
        super();

        activity = messageactivity;
        info = messageinfo;
    }

    public void onDeleteResult(String result) {
        // Any other result, null included, changes nothing; failures are ignored as well.
        if ("1".equals(result)) {
            activity.messageAdapter.removeData(info);
            activity.loadMessages();
        }
    }

    @Override
    public void onFailure(int arg0, String arg1) {
    }

    @Override
    public void onSuccess(Object obj) {
        onDeleteResult((String) obj);
    }
}
