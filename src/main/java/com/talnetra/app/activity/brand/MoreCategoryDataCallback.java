/*
 * Puts the loaded category array into MoreCategoryActivity's adapter, replacing its data through
 * setData. Failures are reported through ErrorMessages and leave the grid as it was.
 */
package com.talnetra.app.activity.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class MoreCategoryDataCallback implements ResultCallback<MBFunTempBannerVo[]>
{
    final MoreCategoryActivity activity;

    MoreCategoryDataCallback(MoreCategoryActivity act)
    {
        activity = act;
    }

    public void handleCategories(MBFunTempBannerVo[] vo)
    {
        // UUtil.toList turns the response array into the list form that setData takes.
        List<MBFunTempBannerVo> data = UUtil.toList(vo);
        activity.adapter.setData(data);
    }

    @Override public void onFailure(int errorCode, String errorMessage)
    {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override public void onSuccess(MBFunTempBannerVo[] result)
    {
        handleCategories(result);
    }
}
