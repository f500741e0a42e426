/*
 * Updates the footprint list after a delete request returns. A full clear empties the adapter,
 * hides the title bar action and shows the empty tip. A single delete removes the row through both
 * the adapter and the activity, and hides the action once the count reaches 0. A failure only
 * shows the raw message as a toast.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;

class FootprintDeleteCallback implements ResultCallback {

    final FootprintActivity activity;
    final int mode;
    final int position;

    FootprintDeleteCallback(FootprintActivity activity, int mode, int position) {
        this.activity = activity;
        this.mode = mode;
        this.position = position;
    }

    public void handleDeleteResult(String resp) {
        // mode 1 clears everything, otherwise only the item at position is removed
        if (mode == 1) {
            activity.adapter.removeAll();
            activity.titleBar.setActionTxtVisibility(View.GONE);
            activity.showEmptyTip();
        } else {
            activity.adapter.removeData(position);
            activity.removeItemAndHeader(position);
            if (activity.adapter.getCount() == 0) {
                activity.titleBar.setActionTxtVisibility(View.GONE);
            }
        }

        // One refresh is requested after either branch so the list redraws.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String rawMessage) {
        UUtil.showToast(activity, rawMessage);
    }

    @Override
    public void onSuccess(Object resp) {
        handleDeleteResult((String) resp);
    }
}
