/*
 * Loading callback for CollocationDetailsFragment. Success casts the result to MBFunTempBannerVo
 * and passes it to applyBanner, which stores it as the fragment's collocationVo. It then either
 * shows the not-found dialog, or sets the requested id, notifies the handler and refreshes the
 * views. Failure reports the error against the fragment's rootView.
 */
package com.talnetra.app.fragment;

import android.os.Message;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MBFunTempBannerVo;

/**
 * Receives a single collocation, stores it on the fragment and either reports that it was not
 * found or refreshes the views.
 */
class CollocationDetailsLoadCallback implements ResultCallback {
    final CollocationDetailsFragment fragment;

    CollocationDetailsLoadCallback(CollocationDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String error) {
        ErrorMessages.reportError(this.fragment.rootView, code, error);
    }

    public void applyBanner(MBFunTempBannerVo banner){
        // A null result leaves the fragment's previous collocationVo in place and shows nothing.
        if(banner != null) {

            // The result is stored before the isFind check, so even a not-found reply replaces the
            // fragment's collocationVo.
            this.fragment.collocationVo = banner;
            // An isFind of zero or less counts as not found. Only the dialog is shown, and the
            // views are not updated.
            if (this.fragment.collocationVo.isFind <=0) {
                this.fragment.notFoundDialog.show();
			}else {
				// The id from the response is replaced with the id the fragment asked for.
				this.fragment.collocationVo.id = this.fragment.collocationId;
				// The handler is told (what=1) only while the fragment is visible to the user.
				// updateViews runs either way.
				if (this.fragment.handler != null && this.fragment.getUserVisibleHint()) {
					Message msg = this.fragment.handler.obtainMessage();
					msg.what = 1;
					msg.obj = this.fragment.collocationVo;
					this.fragment.handler.sendMessage(msg);
				}
				this.fragment.updateViews();
			}
        }
    }

    @Override
    public void onSuccess(Object object) {
        applyBanner((MBFunTempBannerVo)object);
    }
}
