/*
 * Plain holder pairing an adapter position and item id with a view.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;

class ItemInfo {
    public int position;
    public long itemId;
    public View view;
}
