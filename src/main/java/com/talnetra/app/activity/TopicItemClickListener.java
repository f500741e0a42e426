package com.talnetra.app.activity;

import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.a.a_2;
import com.talnetra.app.view.extend.list.pla.lib.a.g;

class TopicItemClickListener implements g {
    final TopicDetailsActivity activity;

    TopicItemClickListener(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 view, int position) {
    }

    @Override
    public void a(a_2 view, int position, int visibleCount, int totalItemCount) {
        activity.listView.setListAtTop(ScrollUtils.isListAtTop(view));
    }
}
