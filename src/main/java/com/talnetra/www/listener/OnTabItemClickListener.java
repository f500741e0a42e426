/*
 * Reports a tab click by the integer tag of that tab.
 */
package com.talnetra.www.listener;

public interface OnTabItemClickListener {
    public void onTabItemClick(int tag);
}
