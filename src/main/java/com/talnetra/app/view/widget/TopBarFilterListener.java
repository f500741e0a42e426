/*
 * Opens the search screen from the title bar, using search type 2 and no preset product filter.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.ProductFilterVo;

class TopBarFilterListener implements View.OnClickListener {
    final TopTitleBarView titleBar;

    TopBarFilterListener(TopTitleBarView titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openSearchByType(this.titleBar.context, 2, (ProductFilterVo) null);
    }
}
