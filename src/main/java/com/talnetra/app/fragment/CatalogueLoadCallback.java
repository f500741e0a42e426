/*
 * Handles the top-level catalogue response for the one-level type fragment. It hides the loading
 * layout, shows the two-column layout, and works out which first-level entry is selected. It then
 * fills the left list with all entries and the right list with that entry's subs. On failure it
 * shows the no-network view and reports the error.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;

import java.util.List;

class CatalogueLoadCallback implements ResultCallback<CatalogueVo[]> {
    final ProductOneLevelTypeFragment fragment;

    CatalogueLoadCallback(ProductOneLevelTypeFragment fragment) {
        this.fragment = fragment;
    }

    public void onCatalogueLoaded(CatalogueVo[] retValue) {
        fragment.leftLayout.setVisibility(View.GONE);
        fragment.rightLayout.setVisibility(View.VISIBLE);

        // A null or empty result leaves both adapters untouched once the layouts are switched.
        if (retValue == null || retValue.length == 0)
            return;

        List<CatalogueVo> data = UUtil.toList(retValue);

        if (fragment.catalogue != null) {
            // 根据已经选择的catalogue初始化二级目录列表
            int size = data.size();

            for (int i = 0; i < size; i++) {
                if (data.get(i).id.equals(fragment.catalogue.oneLevelId)) {
                    fragment.selectedIndex = i;
                    break;
                }
            }
        }

        // selectedIndex keeps its earlier value when no entry matches and must be a valid index
        // into data. For example, if the third entry matches catalogue.oneLevelId, it becomes 2
        // and that entry's subs fill the right list.
        data.get(fragment.selectedIndex).isSelete = true;
        List<CatalogueVo> rightDatas = UUtil.toList(data.get(fragment.selectedIndex).subs);

        fragment.rightAdapter.setData(rightDatas);
        fragment.leftAdapter.setData(data);
    }

    @Override
    public void onFailure(int failCode, String msg) {
        fragment.leftLayout.setVisibility(View.GONE);
        fragment.showNoNetwork();
        ErrorMessages.reportError(fragment.getActivity(), failCode, msg);
    }

    @Override
    public void onSuccess(CatalogueVo[] data) {
        onCatalogueLoaded(data);
    }
}
