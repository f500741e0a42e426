/*
 * Receives the comment summary for the details fragment. On success it stops the refresh indicator
 * and passes the CommentListVo to the header's score display; on failure it only stops refreshing.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.CommentListVo;

class CommentInfoCallback implements ResultCallback
{
	final NewCollocationDetailsFragment fragment;
	
	CommentInfoCallback(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void showCommentList(CommentListVo result)
	{
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " getCommentInfo onSuccess");
		// Refreshing stops on both outcomes so the pull indicator does not keep spinning once this
		// request returns.
		fragment.stopRefreshing();
		fragment.headerView.showScore(result);
	}

	public void onFailure(int errorCode, String msg) 
	{
		fragment.stopRefreshing();
	}

	@Override
	public void onSuccess(Object result) 
	{
		showCommentList((CommentListVo)result);
	}
}
