/*
 * Scroll listener that is also told when a view gets attached.
 */
package com.talnetra.app.view.extend.list;

import android.view.View;
import android.widget.AbsListView;

public interface XScrollListener extends AbsListView.OnScrollListener {

    void onViewAttached(View view);
}
