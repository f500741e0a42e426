/*
 * Retry action for the overlay: hides the overlay, shows the bottom bar and empty view, and then
 * requests the found layout again.
 */
package com.talnetra.app.fragment.mainpage;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class FoundV3RetryClickListener
    implements ClickCallback
{

    FoundV3RetryClickListener(FoundV3Fragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.overlayView.setVisibility(View.GONE);
        fragment.bottomBar.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.requestFoundLayout();
    }

    final FoundV3Fragment fragment;
}
