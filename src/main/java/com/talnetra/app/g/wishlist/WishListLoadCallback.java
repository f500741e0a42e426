/*
 * Turns the loaded wishlist into the list the view displays: valid items are sorted by stock,
 * invalid items are appended after them, and the presenter inserts marker strings before the view
 * receives the list. When both sides are empty, the view shows its empty state instead.
 */
package com.talnetra.app.g.wishlist;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.product.ProductListWishVo;

import java.util.ArrayList;
import java.util.List;

class WishListLoadCallback implements ResultCallback {

    final WishListPresenter presenter;

    WishListLoadCallback(WishListPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object t) {
        handleLoaded((ProductListWishVo) t);
    }

    public void handleLoaded(ProductListWishVo t) {

            if (presenter.view != null) {
                presenter.view.hideLoading();

                // The empty state appears only when both lists are null or empty; one non-empty
                // list is enough to build the list.
                if ((t.list == null || t.list.size() <= 0) && (t.invalidList == null || t.invalidList.size() <= 0)) {
                    presenter.view.showEmpty();
                } else {
                    List productList = new ArrayList();

                    if (t.list != null && t.list.size() > 0) {
                        // sortByStock returns t.list itself, so the invalid items below are
                        // appended to that same list.
                        productList = presenter.sortByStock(t.list);
                    }

                    if (t.invalidList != null && t.invalidList.size() > 0) {
                        // Invalid items keep the server order and always follow the sorted valid
                        // ones.
                        productList.addAll(t.invalidList);
                    }

                    productList = presenter.insertMarkers(productList);
                    presenter.view.showWishList(productList);
                }
            }

    }

    @Override
    public void onFailure(int code, String message) {

            if (presenter.view != null) {
                presenter.view.hideLoading();
                presenter.view.showResult(message, false);
            }
    }
}
