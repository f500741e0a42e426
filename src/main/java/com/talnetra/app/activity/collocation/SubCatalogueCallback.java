/*
 * Passes the sub-items returned for the upload tag screen to showSubItems as a list; a null result
 * and any failure are ignored, so the screen keeps what it showed before.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SubVo;

import java.util.List;

class SubCatalogueCallback implements ResultCallback<SubVo[]>{


    final NewCollocationUploadTagActivity activity;

    SubCatalogueCallback(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    public void handleSubs(SubVo[] subs) {
        List<SubVo> subVos;
        if (subs != null) {
            subVos = UUtil.toList(subs);
            activity.showSubItems(subVos);
        }
    }

    @Override
    public void onFailure(int resCode, String errorReason) {

    }

    @Override
    public void onSuccess(SubVo[] result) {
        handleSubs(result);
    }
}
