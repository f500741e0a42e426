/*
 * Runs one action and reports its outcome through an OnResponseListener.
 */
package com.talnetra.www.listener;

public interface Command {
    public void execute(OnResponseListener listener);
}
