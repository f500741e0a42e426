/*
 * Receives the default-picture array for DefaultBgListActivity. On success it stops the list's
 * refresh, swaps the loading view for the list and gives the adapter a copy of the array. On
 * failure it shows the error view if no pictures are loaded yet. Otherwise it stops the refresh
 * and reports the error.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.DefautPictureVo;

import java.util.ArrayList;
import java.util.List;

class DefaultBgDataCallback implements ResultCallback<DefautPictureVo[]> {
    final DefaultBgListActivity activity;

    DefaultBgDataCallback(DefaultBgListActivity defaultBgListActivity) {
        this.activity = defaultBgListActivity;
    }

    public void showPictures(DefautPictureVo[] defautPictureVos) {
        this.activity.listView.stopRefresh();
        // The list is shown and the loading view hidden only when a loading view exists.
        if (this.activity.loadingView != null) {
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.loadingView.setVisibility(View.GONE);
        }
        List<DefautPictureVo> pictures = new ArrayList();
        // A null array leaves the adapter's current pictures in place, while an empty array clears
        // them.
        if (defautPictureVos != null) {
            for (int i = 0; i < defautPictureVos.length; i++) {
                pictures.add(defautPictureVos[i]);
            }
            this.activity.adapter.setPictures(pictures);
        }
    }

    public void onFailure(int errorNumber, String errorMsg) {
        // With nothing on screen, a failure shows the error view; when items are already shown, it
        // only stops refreshing and reports the error.
        if (this.activity.adapter.getPictures() == null || this.activity.adapter.getPictures().size() <= 0) {
            this.activity.showErrorView();
            return;
        }
        this.activity.listView.stopRefresh();
        ErrorMessages.reportError(this.activity, errorNumber, errorMsg);
    }

    public void onSuccess(DefautPictureVo[] data) {
        showPictures(data);
    }
}
