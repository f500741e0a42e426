package com.talnetra.app.fragment.search;

import com.talnetra.app.view.item.BannerItemView4;

class SearchCollocationHolder {
    SearchCollocationHolder() {
    }

    BannerItemView4 view;
}
