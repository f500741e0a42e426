/*
 * Fills the details fragment's comment list from a server reply. The adapter is set and filled
 * only when page is 0, so a non-empty reply on a later page leaves the list unchanged. An empty
 * first page shows one blank CommentInfo row and turns off pull-to-load. An empty later page shows
 * the end-of-list hint. Failures report the error and stop refreshing.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CommentInfo;

import java.util.ArrayList;
import java.util.List;

class CommentsCallback implements ResultCallback<CommentInfo[]>
{
	final NewCollocationDetailsFragment fragment;
	
	CommentsCallback(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void showComments(CommentInfo[] result)
	{
		fragment.stopRefreshing();
		// The chat box is shown on every successful reply, whether or not it has comments.
		fragment.chatBox.setVisibility(View.VISIBLE);
		if(result != null && result.length > 0)
		{
			List<CommentInfo> list = UUtil.toList(result);
			if(fragment.page == 0)
			{
				fragment.listView.setAdapter(fragment.adapter);
				List<CommentInfo> firstComments = null;
				if(list != null && list.size() > 5)
				{
					// At most five comments are shown. For example, 8 comments give subList(0, 5),
					// which is indices 0 to 4, while 3 comments are shown whole.
					firstComments = list.subList(0, 5);
				}
				else
				{
					firstComments = list;
				}
				fragment.adapter.setData(firstComments);
			}
            LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " getCommentList end");
		}
		else if(fragment.page == 0)
		{
            // A single blank CommentInfo is the only row shown when the first page is empty.
            CommentInfo info = new CommentInfo();
            List<CommentInfo> list = new ArrayList<CommentInfo>();
            list.add(info);
            fragment.adapter.setData(list);
            fragment.listView.setPullLoadEnable(false);
		}
		else
		{
			if(fragment.listView != null)
			{
				fragment.listView.setPullEndShowHint(true);
			}
		}
	}

	public void onFailure(int errorCode, String msg) 
	{
        LogUtils.debugSkipNulls(NewCollocationDetailsFragment.TAG, " onFailure");
		ErrorMessages.reportError(fragment.activity, errorCode, msg);
		fragment.stopRefreshing();
	}

	@Override
	public void onSuccess(CommentInfo[] result) 
	{
		showComments(result);
	}
}
