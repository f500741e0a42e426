/*
 * Drives a progress indicator that carries a title: show it, optionally cancelable or
 * indeterminate, set a percent value, and close it. Implementations choose the values that the
 * shorter overloads leave out.
 */
package com.talnetra.www.listener;

/**
 * 进度条接口
 */
public interface ProgressListener {
    public void showProgressPerent(String title);
    public void showProgressPerent(String title ,boolean isIndeterminate);
    public void showProgress(String title);

    public void showProgress(String title, boolean cancelable);

    public void showProgress(String title, boolean cancelable,
                             boolean cancelOnTouchOutside, boolean isIndeterminate);

    public void closeProgress();

    public void initProgress();


    public void setProgressPercent(int percent);

}
