/*
 * Maps permission results for SplashActivity by request code: code 100 calls
 * onReadPhoneStateGranted when granted and onReadPhoneStateDenied when denied, and other codes are
 * ignored. No rationale is shown, since needShowRationale always returns false and rationale is
 * empty.
 */
package com.talnetra.app.activity.mainpage;

import com.zhy.m.permission.PermissionProxy;

public class SplashActivity$$PermissionProxy implements PermissionProxy<SplashActivity> {
    @Override
    public void grant(SplashActivity source, int requestCode) {
        switch (requestCode) {
            case 100:
                source.onReadPhoneStateGranted();
                break;
        }
    }

    @Override
    public void denied(SplashActivity source, int requestCode) {
        switch (requestCode) {
            case 100:
                source.onReadPhoneStateDenied();
                break;
        }
    }

    @Override
    public void rationale(SplashActivity source, int requestCode) {

    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
