/*
 * Serves as the negative-button handler of the wishlist delete confirmation dialog; clicking it
 * only dismisses the dialog, so no product is deleted.
 */
package com.talnetra.app.g.wishlist;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelDialogListener implements OnBtnClickL {

    final WishListPresenter presenter;
    final GeneralDialog dialog;

    CancelDialogListener(WishListPresenter presenter, GeneralDialog dialog){
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
