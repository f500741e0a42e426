/*
 * ResultJsonHandler uses this when no listener was given, so results can be dispatched without
 * null checks. Both methods ignore their arguments, and the owner is only stored.
 */
package com.talnetra.app.http;

class NoopCallback implements ResultCallback {

    final ResultJsonHandler owner;

    NoopCallback(ResultJsonHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onFailure(int state, String msg) {

    }
}
