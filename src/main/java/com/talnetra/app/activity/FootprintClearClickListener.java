/*
 * On click, shows a dialog at 85% width with no title, asking "确定要全部清空吗？" (clear everything?).
 * "确定" (confirm) runs the clear through FootprintClearConfirmListener, and "取消" (cancel) just
 * closes the dialog.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.dialog.GeneralDialog;

class FootprintClearClickListener implements View.OnClickListener {

    final FootprintActivity activity;

    FootprintClearClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.isTitleShow(false);
        dialog.widthScale(0.85F);
        dialog.setContent("确定要全部清空吗？");

        dialog.setPositiveButton("确定", new FootprintClearConfirmListener(this, dialog));
        dialog.setNegativeButton("取消", new FootprintClearCancelListener(this, dialog));
        dialog.show();
    }
}
