package com.talnetra.app.activity;

import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.a.a_2;
import com.talnetra.app.view.extend.list.pla.lib.a.g;

/**
 * Allows the drag layout to drag only while the theme list is at its top.
 */
class ClassifiThemeScrollListener implements g {
    final ClassifiThemeActivity activity;

    ClassifiThemeScrollListener(ClassifiThemeActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(a_2 parent, int scrollState) {
    }

    @Override
    public void a(a_2 parent, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
        activity.dragLayout.setListAtTop(ScrollUtils.isListAtTop(parent));
    }
}
