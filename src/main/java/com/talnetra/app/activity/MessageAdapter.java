/*
 * Binds message entries to rows with the view holder pattern. A recycled row's holder is read from
 * its tag, and a new row gets a holder stored in its tag.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.notify.MessageItemView;
import com.talnetra.app.vo.MessageInfo;

public class MessageAdapter extends BaseListAdapter {
    final MessageActivity activity;

    public MessageAdapter(MessageActivity messageactivity, Context context) {
        super(context);
        activity = messageactivity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        MessageViewHolder messageviewholder;
        MessageItemView msgitemv = null;
        // A MessageItemView is built only when no recycled view is offered; otherwise the tag must
        // hold the MessageViewHolder set in this branch.
        if (view == null) {
            messageviewholder = new MessageViewHolder(activity);
            msgitemv = new MessageItemView(activity, null);
            messageviewholder.itemView = msgitemv;
            msgitemv.setTag(messageviewholder);
            view = msgitemv;
        } else
            messageviewholder = (MessageViewHolder) view.getTag();

        MessageInfo MessageInfo = (MessageInfo) getItem(i);
        // Binding runs on both paths, so a reused row shows the current item.
        messageviewholder.itemView.deliver(MessageInfo);
        return view;
    }
}
