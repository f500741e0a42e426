/*
 * Opens CommentDialogActivity for a followed-collocation row. Each message stores its sending row
 * view as the fragment's commentSender and then starts the activity, whatever the message's what
 * value.
 */
package com.talnetra.app.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talnetra.app.activity.CommentDialogActivity;
import com.talnetra.app.view.item.FollowedCollocationItemView;

class NewAttentionHandler extends Handler
{
	final NewAttentionFragment fragment;
	
	NewAttentionHandler(NewAttentionFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void handleMessage(Message message)
	{
		// message.obj must be a FollowedCollocationItemView, or the cast throws.
		fragment.commentSender = (FollowedCollocationItemView) message.obj;
		Intent intent = new Intent(fragment.getActivity(), CommentDialogActivity.class);
		fragment.startActivity(intent);
	}
}
