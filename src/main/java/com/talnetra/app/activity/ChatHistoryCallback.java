/*
 * Loads pages of chat history into ChatActivity's adapter. Page 0 replaces the conversation, later
 * pages are prepended above it, and an empty later page shows the end hint.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageInfo;

import java.util.Collections;
import java.util.List;

class ChatHistoryCallback implements ResultCallback<MessageInfo[]> {
	final ChatActivity activity;

	ChatHistoryCallback(ChatActivity activity) {
		this.activity = activity;
	}

	public void handleHistory(MessageInfo[] _messageInfos) {
		activity.finishLoading();
		if (_messageInfos != null && _messageInfos.length > 0) {
			List<MessageInfo> messages = UUtil.toList(_messageInfos);
			// The array is reversed before display, e.g. [c, b, a] becomes [a, b, c], so the
			// response's last element lands at the bottom.
			Collections.reverse(messages);
			if (activity.page == 0) {
				activity.adapter.setData(messages);
				// Selecting position getCount() scrolls the list to the newest message.
				activity.listView.setSelection(activity.adapter.getCount());
			} else {
				activity.adapter.prependData(messages);
			}
		} else {
			if (activity.page == 0) {
				activity.adapter.removeAll();
			} else {
				if (activity.listView != null) {
					activity.listView.setPullEndShowHint(true);
				}
			}
		}
	}

	@Override
	public void onFailure(int errorno, String strMsg) {
		activity.finishLoading();
		ErrorMessages.reportError(activity, errorno, strMsg);
	}

	@Override
	public void onSuccess(
			MessageInfo[] object) {
		handleHistory(object);
	}
}
