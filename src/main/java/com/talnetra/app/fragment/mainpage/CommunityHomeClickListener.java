/*
 * Runs one action on click, chosen by the index fixed at construction, using the community home
 * fragment for its context and activity.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;

class CommunityHomeClickListener
implements View.OnClickListener {
    final CommunityHomePageFragment fragment;
    final int index;

    CommunityHomeClickListener(CommunityHomePageFragment communityHomePageFragment, int n) {
        this.fragment = communityHomePageFragment;
        this.index = n;
    }

    @Override
    public void onClick(View view) {
        // Index 4 opens keyword search with argument 2, 5 calls openGalleryIfLoggedIn, 3 shows a
        // toast, and 2 opens the shopping cart. Any other index, such as 0 or 1, does nothing.
        switch (this.index) {
            case 4: {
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
