/*
 * Shows each topic in the activity's list as a TopicItemView filled with that item's data.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.TopicItemView;
import com.talnetra.app.vo.MBFunTempTopic;

public class TopicAdapter extends BaseListAdapter {

    final MyTopicActivity activity;

    public TopicAdapter(MyTopicActivity mytopicactivity, Context context) {
        super(context);

        activity = mytopicactivity;
    }

    /**
     * A fresh view is built on each call and the recycled view argument is not read, so every row
     * is bound from scratch.
     */
    @Override
    public View getView(int id, View view, ViewGroup viewgroup) {
        MBFunTempTopic topic = (MBFunTempTopic) getItem(id);
        TopicItemView topicItemView = new TopicItemView(context, null);
        topicItemView.deliver(topic);
        return topicItemView;
    }
}
