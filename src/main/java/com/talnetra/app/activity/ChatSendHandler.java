/*
 * Sends a chat message taken from Message.obj, which must be a MessageVo. A local copy is added to
 * ChatActivity at once, then the same JSON is posted through ApiClient.addMessageInfo, and
 * ChatSendCallback handles the result.
 */
package com.talnetra.app.activity;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;

class ChatSendHandler extends Handler {
	final ChatActivity activity;

	ChatSendHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		MessageVo mineVo = (MessageVo) message.obj;
		MessageInfo msg = new MessageInfo();
		// HTML escaping is off, so characters such as < and = are written into the JSON as they
		// are rather than as unicode escapes.
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();

		msg.message = gson.toJson(mineVo);
		msg.user_id = activity.user.getUserId();
		msg.nick_name = activity.user.nickName;
		msg.head_img = activity.user.headPortrait;
		activity.addMessage(msg);
		ApiClient.addMessageInfo(UserHelper.getUnicoToken(), activity.toUser,
				gson.toJson(mineVo), new ChatSendCallback(this));
	}

}
