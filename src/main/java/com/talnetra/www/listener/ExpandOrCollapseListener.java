/*
 * Reports a collapse or an expand of the item identified by testid.
 */
package com.talnetra.www.listener;

public interface ExpandOrCollapseListener {
    public void onCollapse(String testid);

    public void onExpand(String testid);
}
