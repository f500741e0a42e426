// Stand-in for zhy's MPermissions (com.zhy.m.permission.MPermissions), which no public registry
// serves. Works as the library does: the answer goes through the activity's generated
// <Activity>$$PermissionProxy class. Permissions already held answer grant at once; the others are
// asked of the system, and onRequestPermissionsResult hands the system's answer to the proxy.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {
    private static final String SUFFIX = "$$PermissionProxy";

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            doExecuteSuccess(activity, requestCode);
            return;
        }
        PermissionProxy<Object> proxy = findProxy(activity);
        if (proxy != null && proxy.needShowRationale(requestCode)) {
            boolean shouldShow = false;
            for (String permission : missing) {
                shouldShow |= activity.shouldShowRequestPermissionRationale(permission);
            }
            if (shouldShow) {
                proxy.rationale(activity, requestCode);
                return;
            }
        }
        activity.requestPermissions(missing.toArray(new String[missing.size()]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            doExecuteSuccess(activity, requestCode);
        } else {
            doExecuteFail(activity, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission, int requestCode) {
        PermissionProxy<Object> proxy = findProxy(activity);
        if (proxy == null || !proxy.needShowRationale(requestCode)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23 && activity.shouldShowRequestPermissionRationale(permission)) {
            proxy.rationale(activity, requestCode);
            return true;
        }
        return false;
    }

    public static void doExecuteSuccess(Object source, int requestCode) {
        PermissionProxy<Object> proxy = findProxy(source);
        if (proxy != null) {
            proxy.grant(source, requestCode);
        }
    }

    public static void doExecuteFail(Object source, int requestCode) {
        PermissionProxy<Object> proxy = findProxy(source);
        if (proxy != null) {
            proxy.denied(source, requestCode);
        }
    }

    /** The generated proxy of the source's class (or of the nearest superclass that has one). */
    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object source) {
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> proxyClass = Class.forName(c.getName() + SUFFIX, true, c.getClassLoader());
                return (PermissionProxy<Object>) proxyClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + c.getName() + SUFFIX, e);
            }
        }
        return null;
    }
}
