package com.talnetra.app.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.talnetra.app.vo.CommentInfo;

/**
 * Any touch on the comment list hides the keyboard and clears the reply target; returning false
 * lets the list still handle the touch.
 */
class CommentListTouchListener implements View.OnTouchListener
{
	final NewCollocationDetailsFragment fragment;
	
	CommentListTouchListener(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public boolean onTouch(View v, MotionEvent event) 
	{
		fragment.hideKeyboard(fragment.activity);
		fragment.chatBox.setReplyTarget((CommentInfo) null);
		return false;
	}
}
