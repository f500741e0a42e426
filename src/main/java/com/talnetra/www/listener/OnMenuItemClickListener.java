/*
 * Reports which menu item was clicked, by its integer id.
 */
package com.talnetra.www.listener;

public interface OnMenuItemClickListener {
    public void onItemClick(int id);
}
