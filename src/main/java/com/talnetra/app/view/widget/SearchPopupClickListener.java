/*
 * Toggles a SearchPopupButton between active and inactive on each click, and tells its listener
 * which way it is going.
 */
package com.talnetra.app.view.widget;

import android.view.View;

class SearchPopupClickListener implements View.OnClickListener {
    final SearchPopupButton button;

    SearchPopupClickListener(SearchPopupButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // A disabled button ignores clicks completely. In both branches the listener is told
        // before the button changes its own state.
        if (this.button.enabled) {
            if (this.button.active) {
                if (this.button.listener != null) {
                    this.button.listener.onCollapse();
                }
                this.button.deactivate();
                return;
            }
            if (this.button.listener != null) {
                this.button.listener.onExpand();
            }
            this.button.activate();
        }
    }
}
