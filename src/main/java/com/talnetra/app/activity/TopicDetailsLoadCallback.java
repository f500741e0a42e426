/*
 * Applies a topic-detail result to TopicDetailsActivity. A non-null topic is stored on the
 * activity, the drag layout is shown and bindTopic is called; null hides the layout and shows the
 * empty view. On failure the error is reported and an error view is placed over the window's decor
 * view. The loading view is hidden on every path.
 */
package com.talnetra.app.activity;

import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MBFunTempTopic;

class TopicDetailsLoadCallback  implements ResultCallback<MBFunTempTopic> {
    final TopicDetailsActivity activity;

    TopicDetailsLoadCallback(TopicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MBFunTempTopic result) {
        showTopicDetails(result);
    }

    @Override
    public void onFailure(int statusCode, String error) {
        activity.loadingView.setVisibility(View.GONE);
        ErrorMessages.reportError(activity, statusCode, error);
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        activity.showErrorView(rootView, 0);
    }

    /**
     * 显示专题详情
     */
    public void showTopicDetails(MBFunTempTopic mbFunTopic){
        activity.loadingView.setVisibility(View.GONE);
        if(mbFunTopic!=null){
            // topic is assigned before bindTopic runs, and it is also the value
            // TopicShareClickListener passes to ShareHelper.
            activity.topic = mbFunTopic;
            activity.dragLayout.setVisibility(View.VISIBLE);
            activity.bindTopic();
        }else{
            activity.dragLayout.setVisibility(View.GONE);
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            activity.showEmptyView(rootView);
        }
    }
}
