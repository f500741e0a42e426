/*
 * Routes the MPermissions results for request code 300 to SpeechSearchActivity: a grant calls
 * onRecordAudioGranted and a denial calls onRecordAudioDenied. Other codes are ignored, and no
 * rationale is ever requested.
 */
package com.talnetra.app.activity.speech;

import com.zhy.m.permission.PermissionProxy;

public class SpeechSearchActivity$$PermissionProxy implements PermissionProxy<SpeechSearchActivity> {
  @Override
  public void denied(SpeechSearchActivity target, int requestCode) {
    switch (requestCode) {
      case 300:
        target.onRecordAudioDenied();
        break;

      default:
        break;
    }
  }

  @Override
  public void grant(SpeechSearchActivity target, int requestCode) {
    switch (requestCode) {
      case 300:
        target.onRecordAudioGranted();
        break;

      default:
        break;
    }
  }

  @Override
  public void rationale(SpeechSearchActivity target, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
