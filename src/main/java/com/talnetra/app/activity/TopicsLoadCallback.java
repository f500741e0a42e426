/*
 * Applies a topic-page result to TopicActivity, hiding loading on both success and failure. A
 * pageIndex of 0 replaces or clears the adapter. Later pages append data, or show the list's end
 * hint when empty. Failure changes nothing else, so the current list stays.
 */
package com.talnetra.app.activity;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempTopic;

import java.util.List;

class TopicsLoadCallback implements ResultCallback<MBFunTempTopic[]>{
    final TopicActivity activity;

    TopicsLoadCallback(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MBFunTempTopic[] result) {
        activity.hideLoading();
        showTopics(result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        activity.hideLoading();
    }

    /**
     * 显示专题列表
     */
    public void showTopics(MBFunTempTopic[] topics) {
        if (topics != null && topics.length > 0) {
            List<MBFunTempTopic> topicList = UUtil.toList(topics);
            if(activity.pageIndex==0){
                activity.adapter.setData(topicList);
            }else{
                activity.adapter.addDatas(topicList);
            }
        }else{
            // On page 0 an empty result clears the old topics, so a refresh with no data shows an
            // empty list rather than stale rows.
            if(activity.pageIndex==0){
                activity.adapter.removeAll();
            }else if(activity.listView!=null){
                activity.listView.setPullEndShowHint(true);
            }
        }
    }
}
