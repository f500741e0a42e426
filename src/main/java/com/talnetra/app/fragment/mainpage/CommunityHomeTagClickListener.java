/*
 * Passes a tag click to the fragment's static onTagClick, with the Integer stored as the clicked
 * view's tag.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

class CommunityHomeTagClickListener
implements View.OnClickListener {
    final CommunityHomePageFragment fragment;

    CommunityHomeTagClickListener(CommunityHomePageFragment communityHomePageFragment) {
        this.fragment = communityHomePageFragment;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the tag is not an Integer.
        CommunityHomePageFragment.onTagClick(this.fragment, (Integer)view.getTag());
    }
}
