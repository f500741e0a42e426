/*
 * Confirm button for ColorListActivity: it returns the chosen color name and code to the caller,
 * or shows a toast when neither is set.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.util.UUtil;

class ColorConfirmClickListener implements View.OnClickListener {

    final ColorListActivity activity;

    ColorConfirmClickListener(ColorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The toast appears only when both values are empty; a code with no name is still
        // returned.
        if (TextUtils.isEmpty(this.activity.keyName) && TextUtils.isEmpty(this.activity.colorCode)) {
            UUtil.showToast(this.activity, "请选择颜色");
        } else {
            Intent intent = new Intent();
            intent.putExtra("name", this.activity.keyName);
            intent.putExtra("code", this.activity.colorCode);
            // Result code 10 carries the extras "name" and "code", which the caller must read by
            // those keys.
            this.activity.setResult(10, intent);
            this.activity.finish();
        }
    }
}
