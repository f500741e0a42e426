/*
 * Closes the given activity when a dialog is cancelled or one of its buttons is clicked, and as a
 * Runnable it can also be posted to close the activity later.
 */
package com.talnetra.app.scan.decode;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {
    private final Activity activity;

    /**
     * 构造函数
     *
     * @param activity
     */
    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    /** 取消对话框 */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    /** 点击对话框 */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    /** 关闭界面 */
    @Override
    public void run() {
        activity.finish();
    }
}
