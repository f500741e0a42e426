/*
 * Handles the positive button of the delete-address confirmation. It closes the dialog, shows the
 * owner's loading dialog if one was set, then asks the server to delete the receiver by id.
 * DeleteResponseCallback handles the outcome and reaches the item view and filter through this
 * listener's fields.
 */
package com.talnetra.app.view.item.order;

import com.talnetra.app.ApiClient;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.vo.ReceiverFilter;

class DeleteConfirmListener implements OnBtnClickL {
    final ReceiverAddressItem owner;
    final GeneralDialog dialog;
    final ReceiverFilter filter;

    DeleteConfirmListener(ReceiverAddressItem item, GeneralDialog generaldialog, ReceiverFilter receiverfilter) {
        super();
        owner = item;
        dialog = generaldialog;
        filter = receiverfilter;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        if(owner.loadingDialog != null) {
            owner.loadingDialog.setTitleText(owner.getResources().getString(0x7f070084));
            owner.loadingDialog.show();
        }
        ApiClient.deleteReceiver(filter.getId(), new DeleteResponseCallback(this));
    }
}
