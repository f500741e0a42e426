package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.AttentionCollocationVo;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the attention list, using the Integer markers 1 and 2 as placeholder rows for an empty
 * first page and for a failed first page.
 */
class NewAttentionCallback implements ResultCallback
{
	final NewAttentionFragment fragment;
	
	NewAttentionCallback(NewAttentionFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void showCollocation(AttentionCollocationVo result)
	{
		fragment.stopRefreshing();
		// The list is made visible on every success path, so a placeholder row can show on it.
		fragment.listView.setVisibility(View.VISIBLE);
		// The header is only shown when a recommend block arrives; otherwise its visibility stays
		// as it was.
		if(result != null && fragment.headerView != null && result.recommend != null)
		{
			fragment.headerView.setRecommend(result.recommend);
			fragment.headerView.setVisibility(View.VISIBLE);
		}
		if(result != null && result.collocation != null && result.collocation.length > 0)
		{
			MBFunTempBannerVo[] array = result.collocation;
			fragment.floatingButton.setVisibility(View.GONE);
			List<MBFunTempBannerVo> list = UUtil.toList(array);
			if(fragment.page == 0)
			{
				fragment.adapter.setData(list);
			}
			else
			{
				fragment.adapter.addDatas(list);
			}
		}
		else if(fragment.page == 0)
		{
			fragment.floatingButton.setVisibility(View.GONE);
			fragment.adapter.removeAll();
			List<Integer> list = new ArrayList<Integer>();
			list.add(1);
			fragment.adapter.setData(list);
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
		fragment.stopRefreshing();
		// Only a failed first page swaps in marker row 2, the reload layout; failures on later
		// pages keep the loaded rows and step the page back, so the next pull asks for it again.
		if(fragment.page == 0)
		{
			fragment.adapter.removeAll();
			List<Integer> list = new ArrayList<Integer>();
			list.add(2);
			fragment.adapter.setData(list);
		}
		else
		{
			fragment.page--;
		}
		// Calls getView(), so the error is only reported while the fragment still has its view.
		View view = fragment.getView();
		if(view != null)
		{
			ErrorMessages.reportError(view.getContext(), errorCode, msg);
		}
	}

	public void onSuccess(Object result) 
	{
		showCollocation((AttentionCollocationVo)result);
	}
}
