/*
 * Opens a chat with the clicked message's user and clears that entry's unread count.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.vo.MessageInfo;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity messageactivity) {
        super();

        activity = messageactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int index,
                            long rowId) {
        MessageInfo mementitymessageinfo = (MessageInfo) adapterview
                .getItemAtPosition(index);

        // The chat screen gets the user id under "touser" and the nickname under "nick_name".
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("touser", mementitymessageinfo.user_id);
        intent.putExtra("nick_name", mementitymessageinfo.nick_name);
        activity.startActivity(intent);
        // The count is cleared locally after the chat starts, and notifyDataSetChanged redraws the
        // row without reloading.
        mementitymessageinfo.un_read_num = 0;
        activity.messageAdapter.notifyDataSetChanged();
    }
}
