/*
 * Handles the message-count response. It parses the four count strings into the manager's
 * counters, sums them into total, and passes the total and the response to the listener. On
 * failure it reports the error and tells the listener.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.MBFunTempBannerVo;

class BannerCountCallback implements ResultCallback {
    final MessageCountManager owner;
    final CountListener listener;
    final Context context;

    BannerCountCallback(MessageCountManager messageCountManager, CountListener listener, Context context) {
        this.owner = messageCountManager;
        this.listener = listener;
        this.context = context;
    }

    public void onCountsLoaded(MBFunTempBannerVo bannerVo) {
        // Integer.parseInt throws NumberFormatException on a null or non-numeric count, so in that
        // case the listener is not called.
        owner.likeCount = Integer.parseInt(bannerVo.count.like_count);
        owner.commentCount = Integer.parseInt(bannerVo.count.comment_count);
        owner.messCount = Integer.parseInt(bannerVo.count.mess_count);
        owner.sysCount = Integer.parseInt(bannerVo.count.sys_count);
        owner.total = owner.likeCount + owner.commentCount + owner.messCount + owner.sysCount;
        listener.onLoaded(owner.total, bannerVo);
    }

    @Override
    public void onFailure(int i, String s) {
        ErrorMessages.reportError(context, i, s);
        listener.onLoadFailed();
    }

    @Override
    public void onSuccess(Object obj) {
        this.onCountsLoaded((MBFunTempBannerVo) obj);
    }
}
