/*
 * When the server answers "1", reloads the comment header info and the first page of comments.
 * Failures are ignored.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.http.ResultCallback;

class CollocationRefreshCallback implements ResultCallback
{
	final NewCollocationDetailsFragment fragment;
	
	CollocationRefreshCallback(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void handleRefreshResult(String result)
	{
		if("1".equals(result))
		{
			// Page is reset to 0 before loading so that CommentsCallback replaces the list rather
			// than treating the reply as a later page.
			fragment.page = 0;
			fragment.loadCommentInfo();
			fragment.loadComments();
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) 
	{
	}

	@Override
	public void onSuccess(Object result) 
	{
		handleRefreshResult((String)result);
	}
}
