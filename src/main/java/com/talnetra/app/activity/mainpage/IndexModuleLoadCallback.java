/*
 * Handles the index module request for IndexSubActivity. On success it hides the loading dialog,
 * ends the pull refresh, gives the module to the list adapter and sets the title when one is
 * present. It then either starts paging recommended products or clears them and turns pull-to-load
 * off. On failure it clears the same loading state and reports the error code and message.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleVo;

class IndexModuleLoadCallback implements ResultCallback {
    final IndexSubActivity activity;

    IndexModuleLoadCallback(final IndexSubActivity activity) {
        this.activity = activity;
    }

    public void onModuleLoaded(IndexModuleVo module) {
        activity.dismissLoadingDialog();
        activity.stopListRefresh();
        activity.listAdapter.refreshModules(module);
        if (!UUtil.isEmptyOrNull(module.title)) {
            activity.titleBar.setTitle(module.title);
        }
        // A like module in the adapter means recommended products follow, so paging restarts at
        // page 1 and the next page is requested.
        if (activity.listAdapter.getLikeModule() != null) {
            activity.pageNo = 1;
            activity.loadNextPage();
        } else {
            activity.scrollListener.removeAll();
            activity.listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        activity.stopListRefresh();
        activity.dismissLoadingDialog();
        ErrorMessages.reportError(activity, code, message);
    }

    @Override
    public void onSuccess(Object object) {
        onModuleLoaded((IndexModuleVo) object);
    }
}
