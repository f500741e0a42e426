package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * Forwards a tap on the action button to IntentNavigator with this activity.
 */
class CategoryActionClickListener implements View.OnClickListener {
    final CategoryDetailActivity activity;

    CategoryActionClickListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.navigate(activity);
    }
}
