package com.talnetra.app.fragment.search;

import com.talnetra.app.view.item.UserConcernItemView;

class ProductViewHolder {
    ProductViewHolder() {
    }

    UserConcernItemView view;
}
