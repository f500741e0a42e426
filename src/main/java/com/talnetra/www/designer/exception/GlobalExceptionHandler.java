package com.talnetra.www.designer.exception;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

/**
 * Both handlers react the same way: the stack trace goes to standard error and a short fixed Toast
 * is shown; the exception is never rethrown.
 */
public class GlobalExceptionHandler {

    public void processException(Activity oContentContext, Exception e) {
        processException(oContentContext.getApplication(), e);
    }
    /**
     * 处理从 Activity 的onCreate等方法中弹出的异常
     * @param oApp 应用实例
     * @param e 异常对象的实例
     */
    public void processException(Application oApp, Exception e) {
        e.printStackTrace();
        // Uses the Application context, so the Toast does not hold the caller Activity.
        Toast.makeText(oApp, "程序正在开小差，请稍等", Toast.LENGTH_SHORT).show();
    }

    /**
     * The url and params are accepted but not used in the message or the log.
     */
    public void processHttpCallBackException(Activity oContentContext, Exception e, String url, String params) {
        processHttpCallBackException(oContentContext.getApplication(), e, url, params);
    }

    /**
     * 处理从 HTTP 请求中的回调函数中弹出的异常
     * @param oApp 应用实例
     * @param e 异常对象的实例
     * @param url  请求地址
     * @param params 请求参数
     */
    public void processHttpCallBackException(Application oApp, Exception e, String url, String params) {
        e.printStackTrace();
        Toast.makeText(oApp, "程序正在开小差，请稍等", Toast.LENGTH_SHORT).show();
    }
}
