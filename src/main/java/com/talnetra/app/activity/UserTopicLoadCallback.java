/*
 * Shows the user topic header when its data arrives: the container is hidden, the drag layout is
 * shown, and the user info is bound.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserTopicVo;

class UserTopicLoadCallback implements ResultCallback {
    final MyTopicActivity activity;

    UserTopicLoadCallback(MyTopicActivity mytopicactivity) {
        super();
        activity = mytopicactivity;
    }

    public void showUserTopic(UserTopicVo usertopicvo) {
        // A null result or a failure leaves both views as they were.
        if (usertopicvo != null) {
            activity.container.setVisibility(View.GONE);
            activity.dragLayout.setVisibility(View.VISIBLE);
            activity.bindUserInfo(usertopicvo);
        }
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(Object v) {
        showUserTopic((UserTopicVo) v);
    }
}
