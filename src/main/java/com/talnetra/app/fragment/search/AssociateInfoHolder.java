/*
 * Holds the row's title TextView, which is stored as the row view's tag.
 */
package com.talnetra.app.fragment.search;

import android.widget.TextView;

class AssociateInfoHolder {
    AssociateInfoHolder() {
    }

    TextView title;
}
