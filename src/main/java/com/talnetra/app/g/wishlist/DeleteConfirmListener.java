/*
 * Serves as the positive-button handler of the wishlist delete confirmation dialog, carrying the
 * product id that was chosen when the dialog was built.
 */
package com.talnetra.app.g.wishlist;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class DeleteConfirmListener implements OnBtnClickL {

    final WishListPresenter presenter;
    final GeneralDialog dialog;
    final String productId;

    DeleteConfirmListener(WishListPresenter presenter, GeneralDialog dialog, String productId){
        this.presenter = presenter;
        this.dialog = dialog;
        this.productId = productId;
    }

    @Override
    public void onBtnClick() {
            // Dismissing first closes the dialog before the presenter shows its deleting message
            // and starts the request.
            dialog.dismiss();
            presenter.deleteProduct(productId);
    }
}
