/*
 * Handles the server's answer to a receiver delete started by DeleteConfirmListener. It reaches
 * the item view, its loading dialog and the deleted filter through that listener.
 */
package com.talnetra.app.view.item.order;

import android.os.Bundle;
import android.os.Message;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.view.widget.CustomToast;

class DeleteResponseCallback implements ResultCallback {
    final DeleteConfirmListener confirmListener;

    @Override
    public void onFailure(int i, String s)
    {
        // On failure the loading dialog is closed and a failure toast is shown. Nothing is sent to
        // the handler.
        if(confirmListener.owner.loadingDialog != null)
            confirmListener.owner.loadingDialog.dismiss();
        CustomToast.makeText(confirmListener.owner.context, confirmListener.owner.getResources().getString(0x7f0702f8), CustomToast.TOAST_FAIL).show();
    }

    public void onDeleteSuccess(String s)
    {
        // Success posts message 1000 to the handler given in bindHandler, with the deleted id
        // under key_red_id. The owner's handler must therefore be bound before a delete completes.
        Message message = new Message();
        message.what = 1000;
        Bundle bundle = new Bundle();
        bundle.putString("key_red_id", confirmListener.filter.getId());
        message.setData(bundle);
        confirmListener.owner.handler.sendMessage(message);
    }

    @Override
    public void onSuccess(Object obj)
    {
        onDeleteSuccess((String)obj);
    }

    DeleteResponseCallback(DeleteConfirmListener deleteconfirmlistener)
    {
        super();
        confirmListener = deleteconfirmlistener;
    }
}
