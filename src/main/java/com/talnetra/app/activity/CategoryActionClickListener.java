package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.nav.IntentNavigator;

/**
 * Opens the shopping cart from the title bar's cart button.
 */
class CategoryActionClickListener implements View.OnClickListener {
    final CategoryDetailActivity activity;

    CategoryActionClickListener(CategoryDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openShoppingCart(activity);
    }
}
