/*
 * Callback that receives the position of a clicked list item.
 */
package com.talnetra.app.view.extend.list;

public interface ListItemClickListener {

    void onItemClick(int position);

}
