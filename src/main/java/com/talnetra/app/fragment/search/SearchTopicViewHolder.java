/*
 * Keeps a topic row's SearchInfoView so SearchTopicAdapter can rebind it.
 */
package com.talnetra.app.fragment.search;

import com.talnetra.app.view.item.SearchInfoView;

class SearchTopicViewHolder {
    SearchInfoView view;
}
