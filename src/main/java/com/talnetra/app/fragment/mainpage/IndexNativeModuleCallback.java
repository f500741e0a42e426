/*
 * Handles the home module request for IndexNativeFragment. On success it refreshes the header
 * modules, ends the loading and refresh states, and caches the result under cacheKey. It then
 * either loads products from page 1 or clears the recommend list, depending on whether a like
 * module exists, and it may show an update notice. On failure it falls back to the object cached
 * under the same key, or reports the error when nothing is cached.
 */
package com.talnetra.app.fragment.mainpage;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ValidationUtils;
import com.talnetra.app.vo.index.indexv420.IndexModuleVo;

class IndexNativeModuleCallback
implements ResultCallback {
    /**
     * Key used to save module results through progressDialog.saveObject and to read them back in
     * onFailure.
     */
    final String cacheKey;
    final IndexNativeFragment fragment;

    IndexNativeModuleCallback(IndexNativeFragment indexNativeFragment, String cacheKey) {
        this.fragment = indexNativeFragment;
        this.cacheKey = cacheKey;
    }

    public void handleModuleResult(IndexModuleVo indexModuleVo) {
        this.fragment.headerView.refreshModules(indexModuleVo);
        this.fragment.dismissLoading();
        this.fragment.finishRefresh();
        this.fragment.progressDialog.saveObject(indexModuleVo, this.cacheKey);
        if (this.fragment.headerView.getLikeModule() != null) {
            // The page index resets to 1 before loading, so the product callback replaces the list
            // instead of appending to it.
            this.fragment.pageIndex = 1;
            this.fragment.loadProducts();
        } else {
            this.fragment.recommendAdapter.removeAll();
            this.fragment.listView.setPullLoadEnable(false);
        }
        if (indexModuleVo.updateNum != null) {
            // An empty or null count becomes "0" before parsing. For example, specialNum "3" with
            // a null productNum gives n=3 and n2=0, so the notice is shown. Non-numeric text makes
            // parseInt throw.
            String numText = UUtil.isEmptyOrNull(indexModuleVo.updateNum.specialNum) ? "0" : indexModuleVo.updateNum.specialNum;
            int n = Integer.parseInt(numText);
            numText = UUtil.isEmptyOrNull(indexModuleVo.updateNum.productNum) ? "0" : indexModuleVo.updateNum.productNum;
            int n2 = Integer.parseInt(numText);
            if (n > 0 || n2 > 0) {
                // Bundle.getInt returns 0 when "data" is absent, and the value is passed on to the
                // notice unchanged.
                int n3 = this.fragment.getArguments().getInt("data");
                ValidationUtils.showRefreshNotice(this.fragment.getActivity(), indexModuleVo.updateNum, n3);
            }
        }
    }

    @Override
    public void onFailure(int n, String msg) {
        this.fragment.finishRefresh();
        this.fragment.dismissLoading();
        IndexModuleVo indexModuleVo = (IndexModuleVo)this.fragment.progressDialog.loadObject(this.cacheKey);
        if (indexModuleVo != null) {
            this.fragment.headerView.refreshModules(indexModuleVo);
            // Unlike the success path, this does not reset pageIndex before loadProducts.
            if (this.fragment.headerView.getLikeModule() != null) {
                this.fragment.loadProducts();
            } else {
                this.fragment.recommendAdapter.removeAll();
            }
        } else if (this.fragment.getView() != null) {
            ErrorMessages.reportError(this.fragment.getView().getContext(), n, msg);
        }
    }

    @Override
    public void onSuccess(Object object) {
        this.handleModuleResult((IndexModuleVo)object);
    }
}
