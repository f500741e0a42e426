/*
 * Receives the region-list request result for a RegionManager. On success the regions go to the
 * manager; on failure a retry prompt is shown and a track record is uploaded. The manager's
 * loading dialog is dismissed in both cases.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.RegionVo;
import com.netease.nis.bugrpt.CrashHandler;

import java.util.List;

class AddressQueryCallback implements ResultCallback {
    final RegionManager owner;
    final Context context;

    AddressQueryCallback(RegionManager regionManager, Context context) {
        this.owner = regionManager;
        this.context = context;
    }

    public void onRegionsLoaded(List<RegionVo> lstRegion) {
        owner.attachRegions(lstRegion);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(int i, String s) {
        owner.loadingDialog.dismiss();
        owner.showConfirmDialog("网络数据返回失败!是否重新请求数据!", context);
        CrashHandler.uploadTrackRecord("query address failed");
    }

    @Override
    public void onSuccess(Object obj) {
        // The result object is cast unchecked to a region list.
        this.onRegionsLoaded((List<RegionVo>) obj);
    }
}
