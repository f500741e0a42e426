/*
 * Callback for a header's more action, taking the clicked view.
 */
package com.talnetra.app.view.item.v420index;

import android.view.View;

public interface OnMoreClickListener {

    void onMoreClick(View v);
}
