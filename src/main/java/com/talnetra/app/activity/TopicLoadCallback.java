/*
 * Applies one page of topics to the activity's list adapter. Page 0 replaces the list and later
 * pages append to it. An empty page clears the list on page 0, or shows the end hint on later
 * pages. Failures stop loading and show the message as a short toast.
 */
package com.talnetra.app.activity;

import android.widget.Toast;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempTopic;

import java.util.List;

class TopicLoadCallback implements ResultCallback {
    final MyTopicActivity activity;

    TopicLoadCallback(MyTopicActivity mytopicactivity) {
        super();
        activity = mytopicactivity;
    }

    public void showTopics(MBFunTempTopic[] topics) {
        activity.stopLoading();
        if (topics != null && topics.length > 0) {
            List<MBFunTempTopic> list = UUtil
                    .toList(topics);
            if (activity.page == 0)
                activity.listAdapter.setData(list);
            else
                activity.listAdapter.addDatas(list);
        } else if (activity.page == 0)
            activity.listAdapter.removeAll();
        else if (activity.topicList != null)
            activity.topicList.setPullEndShowHint(true);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.stopLoading();
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object v) {
        showTopics((MBFunTempTopic[]) v);
    }
}
