/*
 * Fetches the current user's message counts in four kinds and passes their sum to a listener. The
 * instance is created lazily on the first getInstance call. The four counts live in public static
 * fields, so getTotal reflects the last successful fetch or any outside change to them.
 */
package com.talnetra.app.manager;

import android.content.Context;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.vo.MBFunTempBannerVo;

public class MessageManager {

    private static MessageManager messageManager;
    private int total_count = 0;
    public static int like_count = 0;
    public static int comment_count = 0;
    public static int mess_count = 0;
    public static int sys_count = 0;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (messageManager == null) {
            messageManager = new MessageManager();
        }
        return messageManager;
    }

    public interface MessageLintener {
        void refresh(int total, MBFunTempBannerVo vo);

        void refreshFailure();
    }

    public void getMessageInfo(final Context context, final MessageLintener message) {
        RestHttpClient.getMessageDetaisV2(new OnJsonResultListener<MBFunTempBannerVo>() {

            @Override
            public void onSuccess(MBFunTempBannerVo vo) {
                // Integer.parseInt throws on a null or non-numeric string. The counts are assigned
                // in order, so a throw partway through leaves the earlier ones already updated.
                // For example, "3", "1", "0" and "2" give a total of 6.
                like_count = Integer.parseInt(vo.count.like_count);
                comment_count = Integer.parseInt(vo.count.comment_count);
                mess_count = Integer.parseInt(vo.count.mess_count);
                sys_count = Integer.parseInt(vo.count.sys_count);

                total_count = like_count + comment_count + mess_count
                        + sys_count;
                message.refresh(total_count, vo);
            }


            @Override
            public void onFailure(int error_code, String msg) {
                // On failure the counts keep their old values; the error is reported before the
                // listener is told.
                ErrorMessages.reportError(context, error_code, msg);
                message.refreshFailure();
            }
        });
    }

    /**
     * Recomputes the sum from the static fields instead of returning the stored total_count.
     */
    public int getTotal() {
        total_count = like_count + comment_count + mess_count + sys_count;
        return total_count;
    }

}
