/*
 * Reports the outcome of the wishlist delete request on the presenter's view: both paths hide
 * loading, success also shows a fixed success text and calls onDeleteSuccess, and failure shows
 * the server message.
 */
package com.talnetra.app.g.wishlist;

import com.talnetra.app.http.ResultCallback;

class DeleteResultCallback implements ResultCallback {

    final WishListPresenter presenter;

    DeleteResultCallback(WishListPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object t) {
        onDeleteSuccess((String) t);
    }

    public void onDeleteSuccess(String t) {

            // When the view is null nothing is shown and the outcome is dropped.
            if (presenter.view != null) {
                presenter.view.hideLoading();
                presenter.view.showResult("删除成功", true);
                presenter.view.onDeleteSuccess();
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
