/*
 * Holds the row's CollocationGridItemView, which is kept as the row view's tag.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.view.item.CollocationGridItemView;

class SearchCollocationHolder {
    SearchCollocationHolder() {
    }

    CollocationGridItemView view;
}
