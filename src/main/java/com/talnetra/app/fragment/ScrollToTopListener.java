/*
 * Click handler that jumps CollocationDetailsFragment's listView to its first item, flush with the
 * top edge.
 */
package com.talnetra.app.fragment;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final CollocationDetailsFragment fragment;

    ScrollToTopListener(CollocationDetailsFragment fragment){
        this.fragment  = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.listView.setSelectionFromTop(0, 0);
    }
}
