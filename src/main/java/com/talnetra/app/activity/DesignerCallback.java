/*
 * Applies a designer banner response to DesignerActivity, where pageIndex 0 is the first page.
 * Non-empty results replace the adapter data on page 0 and are appended on later pages. An empty
 * first page clears the adapter and an empty later page shows the list's end hint. A failure only
 * stops the refresh and shows no message.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.List;

class DesignerCallback implements ResultCallback<MBFunTempBannerVo[]> {
    final DesignerActivity activity;

    DesignerCallback(DesignerActivity activity) {
        this.activity = activity;
    }

    public void showBanners(MBFunTempBannerVo[] bannerVos) {
        activity.stopRefreshing();

        if (bannerVos != null && bannerVos.length > 0) {
            List<MBFunTempBannerVo> datas = UUtil.toList(bannerVos);
            if (activity.pageIndex == 0) {
                activity.adapter.setData(datas);
            } else {
                activity.adapter.addDatas(datas);
            }
        } else if (activity.pageIndex == 0) {
            activity.adapter.removeAll();
        } else {
            if (activity.listView != null) {
                activity.listView.setPullEndShowHint(true);
            }
        }
    }

    @Override
    public void onFailure(int code, String rawMessage) {
        activity.stopRefreshing();
    }

    @Override
    public void onSuccess(MBFunTempBannerVo[] resp) {
        showBanners(resp);
    }
}
