/*
 * Loads category results into ClassificationPavilionFragment. A non-empty array becomes the
 * fragment's catalogues and goes to the adapter, while an empty one shows the no-categories state.
 * Failure gives the adapter an empty list, stops refreshing, shows the empty state and reports the
 * error.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;

import java.util.ArrayList;
import java.util.List;

class ClassificationCategoryCallback implements ResultCallback<CatalogueVo[]> {

    final ClassificationPavilionFragment fragment;

    ClassificationCategoryCallback(ClassificationPavilionFragment fragment) {
        this.fragment = fragment;
    }

    public void handleCategoryResult(CatalogueVo[] categories) {
        this.fragment.stopRefresh();
        if (categories.length <= 0) {

            this.fragment.showNoCategories();
        } else {

            this.fragment.catalogues = UUtil.toList(categories);
            // cataloguesByGroup holds sub-category arrays keyed by group position for the old
            // list, so it is cleared before the new list is shown.
            this.fragment.cataloguesByGroup.clear();
            this.fragment.adapter.setCatalogues(this.fragment.catalogues);
        }
    }

    @Override
    public void onSuccess(CatalogueVo[] t) {
        handleCategoryResult(t);
    }

    @Override
    public void onFailure(int code, String message) {

        if (this.fragment.adapter != null) {
            List<CatalogueVo> data = new ArrayList<CatalogueVo>();
            this.fragment.adapter.setCatalogues(data);
        }
        this.fragment.stopRefresh();
        this.fragment.showEmptyState();
        ErrorMessages.reportError(this.fragment.getContext(), code, message);
    }
}
