/*
 * Shows the fragment tab whose index is stored as the clicked view's Integer tag.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

class MessageContentTagClickListener
implements View.OnClickListener {
    final MessageContentFragment fragment;

    MessageContentTagClickListener(MessageContentFragment messageContentFragment) {
        this.fragment = messageContentFragment;
    }

    @Override
    public void onClick(View view) {
        // A tag that is not an Integer makes this cast throw.
        this.fragment.showTab((Integer)view.getTag());
    }
}
