/*
 * Static helpers that open another screen only for a logged-in user. Each public jump overload
 * reads the login state from SettingsManager and sends the user to the login screen when it is not
 * set. Otherwise it passes the call to the private jump, with an empty Bundle when none is given.
 * The private jump builds an explicit Intent and starts the activity either plainly or for a
 * result.
 */
package com.talnetra.www.designer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.SettingsManager;

public class Tools {

    /**
     * 判断是否登录，如果登录直接可以跳转到相应页面，如果没有登录则跳转到登录界面
     *
     * @param context
     * @param cls
     */
    public static void jump(Context context, Class<?> cls) {
        SettingsManager sm = SettingsManager.getSettingsManager(context);
        if (!sm.isLogin()) {
            Utils.toLogin(context);
        } else {
            // The request code 0 is ignored here, because the flag false makes the private jump
            // call startActivity.
            jump(context, cls, new Bundle(), false, 0);
        }
    }

    public static void jump(Context context, Class<?> cls, Bundle mBundle) {
        SettingsManager sm = SettingsManager.getSettingsManager(context);
        if (!sm.isLogin()) {
            Utils.toLogin(context);
        } else {
            jump(context, cls, mBundle, false, 0);
        }
    }

    /**
     * Starts cls for a result, so context must be an Activity; the flag true selects
     * startActivityForResult in the private jump.
     */
    public static void jump(Context context, Class<?> cls, Integer requestCode) {
        SettingsManager sm = SettingsManager.getSettingsManager(context);
        if (!sm.isLogin()) {
            Utils.toLogin(context);
        } else {
            jump(context, cls, new Bundle(), true, requestCode);
        }
    }

    public static void jump(Context context, Class<?> cls, Bundle mBundle, Integer requestCode) {
        SettingsManager sm = SettingsManager.getSettingsManager(context);
        if (!sm.isLogin()) {
            Utils.toLogin(context);
        } else {
            jump(context, cls, mBundle, true, requestCode);
        }
    }

    /**
     * The login check runs again here even though every public overload has already made it;
     * bundle is copied into the Intent as extras, and requestCode is read only when is is true.
     */
    private static void jump(Context context, Class<?> cls, Bundle bundle, boolean is, Integer requestCode) {
        SettingsManager sm = SettingsManager.getSettingsManager(context);
        if (!sm.isLogin()) {
            Utils.toLogin(context);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            intent.putExtras(bundle);
            // The cast holds only when context is an Activity, and requestCode is unboxed here, so
            // it must not be null on this path.
            if (is) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
