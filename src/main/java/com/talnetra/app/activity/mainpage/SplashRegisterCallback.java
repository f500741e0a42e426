/*
 * Receives the result of a push-service registration started elsewhere and only logs it. Both
 * outcomes go to the error log, and a failure logs just its integer code.
 */
package com.talnetra.app.activity.mainpage;

import com.talnetra.app.util.LogUtils;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 注册信鸽的回调
 */
class SplashRegisterCallback implements XGIOperateCallback {
    final SplashActivity splashActivity;

    SplashRegisterCallback(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onFail(Object obj, int i, String s) {
        LogUtils.error("信鸽注册失败................... o: i:" + i);
    }

    @Override
    public void onSuccess(Object o, int i) {
        LogUtils.error("信鸽注册成功!");
    }
}
