/*
 * Receives the collocation detail and shows it: it hides the content layout, shows the list, and
 * stores the result on the fragment. When isFind is zero or less it shows the confirm dialog.
 * Otherwise it refreshes the header and, while the fragment is visible to the user, sends the
 * collocation to callbackHandler as a what-1 message. On failure the no-network view appears only
 * if no collocation was loaded before.
 */
package com.talnetra.app.fragment;

import android.os.Message;
import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MBFunTempBannerVo;

class CollocationLoadCallback implements ResultCallback {
    final NewCollocationDetailsFragment fragment;

    CollocationLoadCallback(NewCollocationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载campaign
     */
    public void showBanner(MBFunTempBannerVo campaign) {
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);

        // A null result keeps any collocation loaded earlier.
        if (campaign == null)
            return;
        else
            fragment.collocation = campaign;

        if (fragment.collocation.isFind <= 0) {
            // 无找到该发现
            fragment.confirmDialog.show();
        } else {
            // The id is overwritten with the fragment's cid before the header is refreshed and the
            // object is passed on.
            fragment.collocation.id = fragment.cid;
            fragment.refreshHeader();

            if (fragment.callbackHandler != null && fragment.getUserVisibleHint()) {
                Message message = fragment.callbackHandler.obtainMessage();
                message.what = 1;
                message.obj = fragment.collocation;
                fragment.callbackHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onFailure(int failCode, String msg) {
        if (fragment.collocation == null)
            fragment.showNoNetwork();
        else
            ErrorMessages.reportError(fragment.activity, failCode, msg);
    }

    @Override
    public void onSuccess(Object data) {
        showBanner((MBFunTempBannerVo) data);
    }
}
