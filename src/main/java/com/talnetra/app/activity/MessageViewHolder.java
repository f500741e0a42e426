/*
 * Keeps the MessageItemView of one row; MessageAdapter stores it in the row's tag for reuse.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.notify.MessageItemView;

class MessageViewHolder {
    MessageItemView itemView;
    final MessageActivity activity;

    MessageViewHolder(MessageActivity messageactivity) {
        super();
        activity = messageactivity;
    }
}
