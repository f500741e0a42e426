/*
 * Tells ClassifiThemeActivity's drag layout on every scroll event whether the multi-column list is
 * at its top, as judged by ScrollUtils.isListAtTop.
 */
package com.talnetra.app.activity;

import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnListView;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnScrollListener;

class ClassifiThemeScrollListener implements MultiColumnScrollListener {
    final ClassifiThemeActivity activity;

    ClassifiThemeScrollListener(ClassifiThemeActivity activity){
        this.activity = activity;
    }

    /**
     * Scroll state changes are ignored, and only onScroll updates the flag.
     */
    @Override
    public void onScrollStateChanged(MultiColumnListView parent, int scrollState) {
    }

    @Override
    public void onScroll(MultiColumnListView parent, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        activity.dragLayout.setListAtTop(ScrollUtils.isListAtTop(parent));
    }
}
