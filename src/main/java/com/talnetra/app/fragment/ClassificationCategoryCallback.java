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

    /**
     * A null array throws here, because only the length is checked.
     */
    public void handleCategoryResult(CatalogueVo[] categories) {
        this.fragment.hideLoading();
        if (categories.length <= 0) {

            this.fragment.showEmpty();
        } else {

            this.fragment.categories = UUtil.toList(categories);
            // Clears the cached expanded and collapsed sub-lists, because their group positions no
            // longer match the new data.
            this.fragment.subCategories.clear();
            this.fragment.categoryAdapter.setData(this.fragment.categories);
        }
    }

    @Override
    public void onSuccess(CatalogueVo[] t) {
        handleCategoryResult(t);
    }

    @Override
    public void onFailure(int code, String message) {

        // On failure the adapter is emptied so old categories do not remain behind the retry view.
        if (this.fragment.categoryAdapter != null) {
            List<CatalogueVo> data = new ArrayList<CatalogueVo>();
            this.fragment.categoryAdapter.setData(data);
        }
        this.fragment.hideLoading();
        this.fragment.showRetry();
        ErrorMessages.reportError(this.fragment.getContext(), code, message);
    }
}
