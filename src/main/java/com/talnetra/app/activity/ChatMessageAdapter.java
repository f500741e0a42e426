/*
 * Renders ChatActivity's messages as list rows, choosing the view by comparing each message's
 * user_id with the signed-in user's id.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.MessageItemView;
import com.talnetra.app.view.item.OwnMessageItemView;
import com.talnetra.app.vo.MessageInfo;

/**
 * Own messages use OwnMessageItemView and other users' messages use MessageItemView; a new view is
 * built on every call.
 */
public class ChatMessageAdapter extends BaseListAdapter {
	final ChatActivity activity;

	public ChatMessageAdapter(ChatActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageInfo vo = (MessageInfo) getItem(position);
		// user_id is dereferenced, so every MessageInfo needs a non-null user_id. A message built
		// by ChatSendHandler takes the current user's id and so always shows as an own message.
		if (vo.user_id.equals(activity.user.getUserId())) {
			convertView = new OwnMessageItemView(activity, null);
			((OwnMessageItemView) convertView).deliver(vo);
		} else {
			convertView = new MessageItemView(activity, null);
			((MessageItemView) convertView).deliver(vo);
		}
		return convertView;
	}

}
