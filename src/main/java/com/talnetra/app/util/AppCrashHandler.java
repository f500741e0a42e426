package com.talnetra.app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.talnetra.app.AppConfig;
import com.netease.nis.bugrpt.CrashHandler;
import com.tencent.android.tpush.service.XGPushService;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.push.service.XMPushService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常处理类
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    /**运行上下文**/
    private Context context;
    /**默认异常处理类**/
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**单例对象**/
    private static AppCrashHandler instance = null;
    /**设备信息**/
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * The previous default handler is saved before this one replaces it, so it can still be
     * chained later.
     */
    private AppCrashHandler(Context context) {
        this.context = context;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call creates the handler and installs it. Later calls return the same object
     * and ignore their context argument.
     */
    public static AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler(context);
        }
        return instance;
    }


    /**
     * 重启app
     */
    private void restartApp() {

        // Both push services are stopped before the relaunch intent is started.
        Intent xgPushService = new Intent(context, XGPushService.class);
        context.stopService(xgPushService);
        Intent mipushService = new Intent(context,XMPushService.class);
        context.stopService(mipushService);

        Intent restartService = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP is added to the package's launch intent, which is then started before this
        // process kills itself.
        restartService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(restartService);

        // Killing the current process means that once restartApp is called, handleException and
        // uncaughtException never get past this point.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 自定义异常处理
     */
    private boolean handleException(Throwable ex) {

        // Only a null throwable returns false. Every other path returns true, unless the restart
        // kills the process first.
        if (ex == null) return false;

        //collect crash info
        collectDeviceInfo(context);


        TCAgent.onError( context, ex );

        LogUtils.logException(ex);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(0);

        if(!com.talnetra.www.AppConfig.enabled) {
            restartApp();
        }
        return true;

    }

    /**收集设备参数信息**/
    private void collectDeviceInfo(Context context) {
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        // Reads every static field declared on Build by reflection, such as the model or brand.
        // Each one goes into deviceInfo under the field's name.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Each field has its own try, so a null value, whose toString throws, skips only
                // that field.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        CrashHandler.uploadCatchedException(ex);
        // This parses as (!handled && defaultHandler != null) || isDebug. A non-null throwable is
        // always handled, so in practice the previous handler runs only in debug builds.
        if (!handleException(ex) && defaultHandler != null || AppConfig.isDebug) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // On the non-debug path it waits two seconds and then reaches System.exit(0)
                // below.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }

        }
        System.exit(0);
    }
}
