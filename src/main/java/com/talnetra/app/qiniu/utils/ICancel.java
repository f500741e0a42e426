/*
 * Cancellation contract: the flag asks whether to delete everything, and the boolean result
 * reports the outcome.
 */
package com.talnetra.app.qiniu.utils;

public interface ICancel {
    boolean cancel(boolean deleteAll);
}
