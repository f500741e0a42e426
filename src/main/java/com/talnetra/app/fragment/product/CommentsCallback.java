/*
 * Receives a page of comments from the request in ProductCommentsFragment and writes it into that
 * fragment's adapter and views. Success flattens each comment, followed by its sub-comments, into
 * one list. Page 0 replaces the adapter data and later pages append to it. Both success and
 * failure end with finishLoading, so the refresh and load-more indicators stop.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.CommentInfo;

import java.util.ArrayList;
import java.util.List;

class CommentsCallback implements ResultCallback<CommentInfo[]>{
	public void onCommentsLoaded(CommentInfo[] comments) {
		// A null array and an empty array both count as no data: on page 0 the empty view shows
		// and load-more is turned off, and on later pages only the end hint shows.
		if(null==comments||comments.length==0){
			if(this.fragment.pageIndex==0){
				this.fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.listView.setPullLoadEnable(false);//filled it all,set pull loading can no user to use
			}else{
				this.fragment.listView.setPullEndShowHint(true);// no more pages: show the end hint
			}
		}else{
			this.fragment.emptyView.setVisibility(View.GONE);
		}
		List<CommentInfo> retComments = new ArrayList<CommentInfo>();
		if (comments != null) {
			for (CommentInfo commentInfo : comments) {
				retComments.add(commentInfo);
				if(commentInfo.subs!=null&&commentInfo.subs.size()>0)
					retComments.addAll(commentInfo.subs);
			}
		}
		if(this.fragment.pageIndex==0){//refresh
			this.fragment.adapter.removeAll();
			this.fragment.adapter.setData(retComments);
		}else{
			this.fragment.adapter.addDatas(retComments);
		}
		fragment.finishLoading();
	}

	@Override
	public void onFailure(int errorCode, String errorString){
		// Every failure turns off load-more; the error code decides whether the error view or the
		// empty view appears.
		if(errorCode==ErrorMessages.codeIgnoreTwo){
			fragment.errorView.setVisibility(View.VISIBLE);
		}else{
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		fragment.listView.setPullLoadEnable(false);
		ErrorMessages.reportError(fragment.context, errorCode, errorString);
		fragment.finishLoading();
	};

	@Override
	public void onSuccess(CommentInfo[] result) {
		onCommentsLoaded(result);
	}
	
	final ProductCommentsFragment fragment;

	CommentsCallback(ProductCommentsFragment fragment) {
		this.fragment = fragment;
	}
}
