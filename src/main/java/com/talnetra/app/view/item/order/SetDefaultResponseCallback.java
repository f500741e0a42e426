/*
 * Handles the server's answer to a set-default request from ReceiverAddressItem. It holds the
 * item, the filter that was already marked as default, and the flag that filter had before.
 */
package com.talnetra.app.view.item.order;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.vo.ReceiverFilter;

class SetDefaultResponseCallback implements ResultCallback {
    final ReceiverAddressItem owner;
    final ReceiverFilter receiverFilter;
    final String oldDefault;

    @Override
    public void onFailure(int i, String s)
    {
        // Failure puts the earlier flag back on the shared filter, undoing the early change, then
        // closes the loading dialog and shows a failure toast.
        receiverFilter.setIsdefault(oldDefault);
        if(owner.loadingDialog != null)
            owner.loadingDialog.dismiss();
        CustomToast.makeText(owner.context, "默认地址失败!", CustomToast.TOAST_FAIL).show();
    }

    public void onSetDefaultSuccess(String s)
    {
        // Success only posts the empty message 1001 to the handler bound on the item.
        owner.handler.sendEmptyMessage(1001);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onSetDefaultSuccess((String)obj);
    }

    SetDefaultResponseCallback(ReceiverAddressItem receiveraddressitem, ReceiverFilter receiverFilter, String oldDefault)
    {
        super();
        owner = receiveraddressitem;
        this.receiverFilter = receiverFilter;
        this.oldDefault = oldDefault;
    }
}
