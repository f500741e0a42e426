/*
 * Runnable that, whenever it runs, expands the discount list of a ProductDiscountView through
 * updateExpanded(true); unlike the toggle listener, it never collapses the list.
 */
package com.talnetra.app.view.product;

/**
 * 快速展开
 */
class DiscountExpandRunnable implements Runnable {
    final ProductDiscountView discountView;

    DiscountExpandRunnable(ProductDiscountView discountView) {
        this.discountView = discountView;
    }

    @Override
    public void run() {
        discountView.updateExpanded(true);
    }
}
