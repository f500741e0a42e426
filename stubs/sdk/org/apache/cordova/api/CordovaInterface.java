// Stand-in for Cordova 2.x (org.apache.cordova.api.CordovaInterface), which no public registry
// serves at that version: what a plugin sees of its screen.
package org.apache.cordova.api;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {
    Activity getActivity();

    ExecutorService getThreadPool();

    Object onMessage(String id, Object data);
}
