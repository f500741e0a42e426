/*
 * A Handler bound to one followed user and to the fragment that shows the list. When a message
 * arrives whose object's string form is "1", that follow entry is removed from the fragment's
 * adapter.
 */
package com.talnetra.app.fragment.mycenter;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.vo.UserConcernVo;

class RemoveConcernHandler extends Handler {

    final UserConcernsFragment fragment;// 提供外部类访问的对象

    private UserConcernVo concern;

    RemoveConcernHandler(UserConcernsFragment homeFragment1, UserConcernVo item) {
        this.fragment = homeFragment1;
        this.concern = item;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            String result = msg.obj.toString();
            if (result != null) {
                // Any other result string leaves the list unchanged.
                if ("1".equals(result)) {
                    fragment.adapter.removeData(concern);
                }
            }
        }
    }
}
