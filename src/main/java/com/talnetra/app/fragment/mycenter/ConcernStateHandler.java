/*
 * Sets the isConcerned flag of the adapter item at a fixed position when a message arrives: what 1
 * sets it to 2, what 2 sets it to 0, and other codes are ignored.
 */
package com.talnetra.app.fragment.mycenter;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.vo.UserConcernVo;

class ConcernStateHandler extends Handler {

    final UserFansFragment fragment;
    /**
     * Row index captured when the row view was built; it is looked up again in the adapter data on
     * each message.
     */
    private int position;

    ConcernStateHandler(UserFansFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    ((UserConcernVo)fragment.adapter.getData().get(position)).isConcerned = 2;
                    break;
                case 2:
                    ((UserConcernVo)fragment.adapter.getData().get(position)).isConcerned = 0;
                    break;
            }
        }
    }
}
