/*
 * Both methods pass the message and type unchanged to the inherited createToast, so they differ
 * only in name, and any change to the toast's look belongs in the superclass.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 定制Toast消息框：makeText/makeToast 与 uview.CustomToast.createToast 同样按类型
 * （TOAST_WARNING 99、TOAST_SUCCESS 100、TOAST_FAIL 101）选图标，调用者自行 show()。
 */
public class CustomToast extends com.talnetra.app.view.uview.CustomToast {

    public static Toast makeText(Context ctx, String msg, int toasttype) {
        return createToast(ctx, msg, toasttype);
    }

    public static Toast makeToast(Context ctx, String msg, int toasttype) {
        return createToast(ctx, msg, toasttype);
    }
}
