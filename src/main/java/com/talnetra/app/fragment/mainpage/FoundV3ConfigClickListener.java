/*
 * Switches to the config entry at the fixed index by recording its id, keeping showCachedLayout's
 * result as pendingData, and then requesting the layout.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

class FoundV3ConfigClickListener
implements View.OnClickListener {
    final FoundV3Fragment fragment;
    final int index;

    FoundV3ConfigClickListener(FoundV3Fragment foundV3Fragment, int n) {
        this.fragment = foundV3Fragment;
        this.index = n;
    }

    @Override
    public void onClick(View view) {
        this.fragment.currentId = this.fragment.layoutData.config[this.index].id;
        // With buttonsReady false, a failed request takes the pendingData branch of
        // FoundV3RefreshCallback.onFailure.
        this.fragment.buttonsReady = false;
        this.fragment.pendingData = this.fragment.showCachedLayout();
        this.fragment.requestFoundLayout();
    }
}
