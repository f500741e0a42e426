/*
 * Handles the result of a singer product favorites request and updates the fragment's adapter,
 * list view and hint view. The result is placed by the fragment's page field. Page 1 replaces the
 * list or shows the empty hint for this user. A later page appends items or marks the end of the
 * list. A failure steps a later page back, shows a retry hint if nothing has loaded yet, and
 * reports the error.
 */
package com.talnetra.app.fragment.mycenter;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.UserVo;

import java.util.List;

class FragmentCollectionSingerProductCallback implements ResultCallback {
    final FragmentCollectionSingerProduct product;
    final UserVo user;

    FragmentCollectionSingerProductCallback(FragmentCollectionSingerProduct product, UserVo user) {
        this.product = product;
        this.user = user;
    }

    public void showProducts(List<FavoriteProductVo> result) {
        product.stopLoading();
        // A null list and a list of size zero are handled the same way.
        if (result == null || result.size() == 0) {
            // For example, if page 1 comes back empty, the list is cleared and hidden and the
            // empty hint appears. If page 3 comes back empty, the loaded rows stay and the list
            // shows its end-of-list hint.
            if (product.page == 1) {
                product.adapter.removeAll();
                product.listView.setVisibility(View.GONE);
                product.showEmptyHint(user);
            } else {
                if (product.listView != null) {
                    product.listView.setPullEndShowHint(true);
                }
            }
        } else {
            // The hint view may not exist yet, so it is hidden only when present. A non-empty page
            // also makes the list visible again after an earlier empty result.
            if (product.hintView != null)
                product.hintView.setVisibility(View.GONE);
            product.listView.setVisibility(View.VISIBLE);

            if (product.page == 1) {
                product.adapter.setData(result);
            } else
                product.adapter.addDatas(result);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        // A failed load-more steps the page back, so the next pull asks for it again.
        if (product.page > 1) {
            product.page--;
        }
        // When the fragment is no longer attached, none of the views change and no error is shown.
        if (product.getActivity() != null) {
            product.stopLoading();
            // The retry hint appears only if no items have loaded. If earlier pages are already
            // showing, they stay visible.
            if (product.adapter.getData().size() <= 0) {
                product.showRetryHint();
            }
            ErrorMessages.reportError(product.getActivity(), code, message);
        }
    }

    @Override
    public void onSuccess(Object object) {
        showProducts((List<FavoriteProductVo>) object);
    }

}
