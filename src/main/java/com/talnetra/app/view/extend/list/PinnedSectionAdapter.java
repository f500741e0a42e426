/*
 * List adapter that also reports which item view types stay pinned as section headers.
 */
package com.talnetra.app.view.extend.list;

import android.widget.ListAdapter;

public interface PinnedSectionAdapter extends ListAdapter {
    boolean isItemViewTypePinned(int viewType);
}
