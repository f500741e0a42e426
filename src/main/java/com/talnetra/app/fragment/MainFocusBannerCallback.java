package com.talnetra.app.fragment;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

/**
 * Loads focus banners into the adapter, replacing on page 0 and appending on later pages.
 */
class MainFocusBannerCallback implements ResultCallback<MBFunTempBannerVo[]>
{
	final MainFocusFragment fragment;
	
	MainFocusBannerCallback(MainFocusFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void showBanners(MBFunTempBannerVo[] result)
	{
		// Refreshing stops first on every path, so the pull indicator never stays spinning, even
		// for an empty result.
		fragment.stopRefreshing();
		
		// Null and a zero-length array are both treated as no data.
		if(result != null && result.length > 0)
		{
			List<MBFunTempBannerVo> list = UUtil.toList(result);
			if(fragment.page == 0)
			{
				// Page 0 is a fresh load, so earlier rows are replaced rather than kept.
				fragment.adapter.setData(list);
			}
			else
			{
				fragment.adapter.addDatas(list);
			}
		}
		else if(fragment.page == 0)
		{
			fragment.adapter.removeAll();
		}
		else
		{
			if(fragment.listView != null)
			{
				fragment.listView.setPullEndShowHint(true);
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) 
	{
		fragment.stopRefreshing();
		if(fragment.page > 0)
		{
			fragment.page--;
		}
		// On failure the rows already shown are kept; a failed load-more page is stepped back so
		// the next load-more asks for it again.
		ErrorMessages.reportError(fragment.activity, errorCode, msg);
	}

	@Override
	public void onSuccess(MBFunTempBannerVo[] result) 
	{
		showBanners(result);
	}
}
