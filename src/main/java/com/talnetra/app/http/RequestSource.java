/*
 * Supplies an Android Handler and a string tag for whoever issues a request.
 */
package com.talnetra.app.http;

import android.os.Handler;

public interface RequestSource {

    Handler getHandler();

    String getRequestTag();
}
