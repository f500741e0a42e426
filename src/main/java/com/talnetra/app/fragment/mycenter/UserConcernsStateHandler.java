/*
 * Reacts to follow results for one row of UserConcernsFragment: message 1 sets the row item's
 * isConcerned to 1 and message 2 sets it to 0. The adapter is read from the fragment when each
 * message arrives, so the adapter must already exist by then.
 */
package com.talnetra.app.fragment.mycenter;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.vo.UserConcernVo;

import java.util.List;

/**
 * Mirrors a follow or unfollow on the row at the position captured when the view was built.
 */
class UserConcernsStateHandler extends Handler {

    final UserConcernsFragment fragment;

    private int position;

    UserConcernsStateHandler(UserConcernsFragment hf, int position) {
        this.fragment = hf;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            // A null message or any what value other than 1 or 2 leaves the data untouched.
            int result = msg.what;
            switch (result) {
                case 1:// 添加关注
                    List<UserConcernVo> data1 = fragment.adapter.getData();
                    // The position comes from getView, so it is only valid while the adapter data
                    // keeps the same order and size.
                    data1.get(position).isConcerned = 1;
                    break;
                case 2:// 取消关注
                    List<UserConcernVo> data = fragment.adapter.getData();
                    data.get(position).isConcerned = 0;
                    break;
            }
        }
    }
}
