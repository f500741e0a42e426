/*
 * When CollocationDetailsFragment reports that everything is sold out, relabels the buy button
 * "已售罄", makes it unclickable and gives it the jj_color_999999 background. A false report changes
 * nothing, so a disabled button is not restored here.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.R;
import com.talnetra.app.view.ui.OnDataLoadedListener;

class SoldOutCallback implements OnDataLoadedListener {
    final CollocationDetailsFragment owner;

    SoldOutCallback(CollocationDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSoldOutChanged(boolean isAllSoldOut) {
        if (isAllSoldOut) {
            owner.buyText.setText("已售罄");
            owner.buyButton.setClickable(false);
            owner.buyButton.setBackgroundColor(owner.getResources().getColor(R.color.jj_color_999999));
        }
    }
}
