/*
 * Callback contract: progress as current and total counts, plus a failure hook that receives the
 * exception.
 */
package com.talnetra.app.qiniu.utils;

public interface IOnProcess {
    void onProcess(long current, long total);
    void onFailure(Exception ex);
}
