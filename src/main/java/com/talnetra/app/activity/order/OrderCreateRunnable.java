/*
 * Task that casts the order creation screen's presenter to OrderPresenter and asks it to load red
 * packages for the cart items held when the task runs.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.http.order.OrderPresenter;

class OrderCreateRunnable implements Runnable {
    final OrderCreateActivity activity;

    OrderCreateRunnable(OrderCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OrderPresenter presenter = (OrderPresenter) activity.presenter;
        presenter.loadRedPackages(activity.cartItems);
    }
}
