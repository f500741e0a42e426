/*
 * Holds the row's SearchTagView, which is kept as the row view's tag.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.view.item.SearchTagView;

class AssociateProductHolder {
    AssociateProductHolder() {
    }

    SearchTagView view;
}
