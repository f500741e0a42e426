package com.talnetra.app.view.extend.list.pla.lib.a;

import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;

/**
 * Scroll callback of the multi-column list: a(view, scrollState) and a(view, first, visible, total).
 */
public interface g extends PLA_AdapterView.ScrollCallback {

    /**
     * Called with the list itself, cast to a_2, whenever its scroll state changes.
     */
    void a(a_2 view, int scrollState);

    void a(a_2 view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
