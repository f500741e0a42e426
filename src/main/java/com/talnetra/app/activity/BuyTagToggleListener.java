/*
 * Toggles select-all on BuyActivity's items, using the clicked view's Boolean tag as the current
 * state.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.R;

class BuyTagToggleListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyTagToggleListener(BuyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // A view with no tag is ignored. The tag is inverted, e.g. true gives false, so every item
        // is unchecked and the normal background is set. The tag is only read here, never written.
        if (arg0.getTag() != null) {
            boolean isCheckedAll = (Boolean) arg0.getTag();
            boolean flag = false;
            isCheckedAll = !isCheckedAll;
            if (isCheckedAll) flag = true;
            activity.setAllChecked(flag);
            activity.checkAllButton.setBackgroundResource(isCheckedAll?R.drawable.detail_adv_tag_selected:R.drawable.detail_adv_tag_front_normal);
        }
    }
}
