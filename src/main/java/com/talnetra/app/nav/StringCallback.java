/*
 * Casts a successful result to String and hands it to handleString, whose body is empty; failures
 * are ignored.
 */
package com.talnetra.app.nav;

import com.talnetra.app.http.ResultCallback;

final class StringCallback implements ResultCallback {
    @Override
    public void onSuccess(Object result) {
        handleString((String) result);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {

    }

    public void handleString(String result) {


    }
}
