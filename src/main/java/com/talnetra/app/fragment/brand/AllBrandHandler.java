/*
 * Handles messages on the looper of the thread that created it. Message 1 starts a BrandIndexTask
 * over the fragment's brand list, and any other code is ignored.
 */
package com.talnetra.app.fragment.brand;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class AllBrandHandler extends Handler {
    final AllBrandAlphabeticalSearchFragment fragment;

    AllBrandHandler(AllBrandAlphabeticalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // A null or empty brand list starts no task, so no index is built for an empty
                // set.
                if (fragment.brands != null && fragment.brands.size() > 0)
                    new BrandIndexTask(fragment).execute(new List[]{fragment.brands});
                break;

            default:
                break;
        }
    }
}
