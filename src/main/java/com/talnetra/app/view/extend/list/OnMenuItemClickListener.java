package com.talnetra.app.view.extend.list;

/**
 * The same menu-click callback as ListItemActionListener, under the name some screens implement.
 */
public interface OnMenuItemClickListener extends ListItemActionListener {
}
