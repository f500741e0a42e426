/*
 * Handles the color list request: on success it hides the loading layout, pre-checks rows whose
 * code equals the activity's colorCode and appends them; on failure it reports the error and shows
 * a tip dialog.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.BaseColorFilter;

import java.util.List;

class ColorListCallback implements ResultCallback {

    final ColorListActivity activity;

    ColorListCallback(ColorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        showColors((List<BaseColorFilter>) o);
    }

    @Override
    public void onFailure(int error, String msg) {
        // Failure handling is skipped entirely when the activity's context is null.
        if (this.activity.context != null) {
            this.activity.loadingLayout.setVisibility(View.GONE);
            ErrorMessages.reportError(this.activity.context, error, msg);
            this.activity.showTipDialog();
        }
    }

    public void showColors(List<BaseColorFilter> colors) {
        this.activity.loadingLayout.setVisibility(View.GONE);
        // Rows are only ever set checked, never cleared, and with a null colorCode no row matches.
        for (BaseColorFilter bcf : colors) {
            if (bcf.coloR_CODE.equals(this.activity.colorCode)) {
                bcf.isCheck = true;
            }
        }
        this.activity.adapter.addDatas(colors);
    }
}
