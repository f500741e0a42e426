/*
 * Applies one page of messages to the activity's list. Page index 0 replaces the data and later
 * pages append to it. An empty result clears the list and shows the empty hint on the first page,
 * or shows the end hint on later pages. Failures only stop the loading indicator.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MessageInfo;

import java.util.List;

class MessageLoadCallback implements ResultCallback {
    final MessageActivity activity;

    MessageLoadCallback(MessageActivity messageactivity) {
        super();
        activity = messageactivity;
    }

    public void showMessages(MessageInfo[] messageinfos) {
        activity.stopLoading();

        if (messageinfos != null && messageinfos.length > 0) {
            // The list is made visible whenever a page contains data.
            activity.listView.setVisibility(View.VISIBLE);
            List<MessageInfo> list = UUtil.toList(messageinfos);
            if (activity.pageIndex == 0)
                activity.messageAdapter.setData(list);
            else
                activity.messageAdapter.addDatas(list);
        } else if (activity.pageIndex == 0) {
            activity.messageAdapter.removeAll();
            activity.showEmptyHint();
        } else if (activity.listView != null)
            activity.listView.setPullEndShowHint(true);
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.stopLoading();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object info) {
        showMessages((MessageInfo[]) info);
    }
}
