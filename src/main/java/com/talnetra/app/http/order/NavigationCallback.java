/*
 * Completion callback for the payment started in OrderPresenter.submitPrepay. It hides the loading
 * indicator and then shows order success or failure according to the flag, doing nothing when the
 * presenter's view is null.
 */
package com.talnetra.app.http.order;

import com.talnetra.app.order.CloseCallback;

class NavigationCallback implements CloseCallback {

    final OrderPresenter presenter;

    NavigationCallback(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean isSuccess) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
        }
        if (isSuccess && presenter.view != null) {
            presenter.view.showOrderSuccess();
        } else if (presenter.view != null) {
            presenter.view.showOrderFailure();
        }
    }
}
