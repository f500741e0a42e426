/*
 * Applies one page of banner results to the activity's topic adapter. Page 0 replaces the list and
 * later pages append to it. An empty page clears the list on page 0, or shows the end-of-list hint
 * on later pages. Success and failure both stop the loading indicator first.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

import android.widget.Toast;

import java.util.List;

class BannerLoadCallback implements ResultCallback {
    final MyTopicActivity activity;

    BannerLoadCallback(MyTopicActivity mytopicactivity) {
        super();
        activity = mytopicactivity;
    }

    public void showBanners(MBFunTempBannerVo[] mbfuntempbannervos) {
        activity.stopLoading();
        if (mbfuntempbannervos != null && mbfuntempbannervos.length > 0) {
            List<MBFunTempBannerVo> list = UUtil
                    .toList(mbfuntempbannervos);
            // Example: three banners on page 0 go to setData, while three banners on page 2 go to
            // addDatas.
            if (activity.page == 0)
                activity.topicAdapter.setData(list);
            else
                activity.topicAdapter.addDatas(list);
        } else if (activity.page == 0)
            activity.topicAdapter.removeAll();
        else if (activity.gridList != null)
            activity.gridList.setPullEndShowHint(true);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.stopLoading();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object v) {
        showBanners((MBFunTempBannerVo[]) v);
    }
}
