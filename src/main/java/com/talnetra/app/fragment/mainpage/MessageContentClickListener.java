/*
 * Runs one action on click, chosen by the index fixed at construction, using
 * MessageContentFragment for its context and activity.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;

class MessageContentClickListener
implements View.OnClickListener {
    final MessageContentFragment fragment;
    final int index;

    MessageContentClickListener(MessageContentFragment messageContentFragment, int n) {
        this.fragment = messageContentFragment;
        this.index = n;
    }

    @Override
    public void onClick(View view) {
        // Index 1 opens keyword search with argument 2, 5 calls openGalleryIfLoggedIn, 3 shows a
        // toast, and 2 opens the shopping cart. Any other index, including 4, does nothing.
        switch (this.index) {
            case 1: {
                IntentNavigator.openSearchByKeyword(this.fragment.getContext(), 2, null);
                return;
            }
            case 5: {
                IntentNavigator.openGalleryIfLoggedIn(this.fragment.getActivity());
                return;
            }
            case 3: {
                UUtil.showToast(this.fragment.getActivity(), "\u5206\u4eab\u4e2a\u6bdb\u7ebf");
                return;
            }
            case 2: {
                IntentNavigator.openShoppingCart(this.fragment.getActivity());
                return;
            }
            default: {
                return;
            }
        }
    }
}
