package com.jalvitia.library.widget.pulltorefresh;

/**
 * What a caller may change on the loading views of a PullToRefreshBase
 * (see PullToRefreshBase.getLoadingLayoutProxy).
 */
public interface ILoadingLayout {

    /**
     * Sets the line under the main label, e.g. when the list was last updated; null hides it.
     */
    void setLastUpdatedLabel(CharSequence label);
}
