/*
 * Typed outcome of a request: onSuccess with the decoded value, or onFailure with a state code and
 * a message.
 */
package com.talnetra.app.http;

public interface ResultCallback<T> {
    public void onSuccess(T t);

    public void onFailure(int state, String msg);
}
