/*
 * Shows one message-center entry as a list row with a name, the text, a formatted time, and a
 * borderless round head with an unread badge. The constructor inflates the layout and init looks
 * up the views once. setPos should come before setData, because setData uses pos to show or hide
 * the divider. There is no thumbnail, and setCallHandler does nothing.
 */
package com.talnetra.app.view.item.message;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.app.vo.NotifyInfo;
import com.talnetra.www.R;

public class MessageCenterItemView extends LinearLayout implements IData {
    private TextView username;
    private TextView message;
    private TextView time;
    private CircleUserHeadView userHead;
    private BadgeView message_num;
    /**
     * The default -1 keeps the divider visible. Only a pos of 0 hides it.
     */
    private int pos = -1;

    public MessageCenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_message_center_list_item, this);
        init();
    }

    private void init() {
        username = (TextView) findViewById(R.id.text_username);
        message = (TextView) findViewById(R.id.text_message);
        time = (TextView) findViewById(R.id.text_time);
        userHead = (CircleUserHeadView) findViewById(R.id.iv_user_head);
        message_num = new BadgeView(getContext());
        message_num.setTargetView(userHead);
        // The head border is set to 0 once here, so each row that is bound later keeps it.
        userHead.setHeadBorder(0);
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            NotifyInfo info = (NotifyInfo) vo;
            // This hides the divider for the first row only.
            findViewById(R.id.msg_spilt).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            message.setText(info.message);
            // is_read 0 shows a badge count of 1. Any other value shows 0.
            if (info.is_read == 0)
                message_num.setBadgeCount(1);
            else
                message_num.setBadgeCount(0);
            String times = TimeUtils.parseAndFormatTime(info.create_time);
            time.setText(times);
            if (info.create_user != null && !info.create_user.equals("")) {
                // An empty or null nick_name falls back to a fixed label. For example, a
                // create_user with nick_name "" shows that label instead of a blank name.
                username.setText(TextUtils.isEmpty(info.create_user.nick_name) ? "系统消息" : info.create_user.nick_name);
                // The else branch belongs to the user_id test. With no head_img nothing is set,
                // and the head keeps its earlier image.
                if (!UUtil.isNull(info.create_user.head_img))
                    if (info.create_user.user_id != null && !info.create_user.user_id.equals(""))
                        userHead.setHeadImg(info.create_user.getUserId(), info.create_user.head_img, "", true, info.create_user.head_v_type);
                    else {
                        // With no user id, the image comes from info.img rather than the user's
                        // head_img, and clicks on the head are turned off.
                        userHead.setHeadImg(info.img, info.create_user.head_v_type);
                        userHead.disableClick();
                    }
            }
        }
    }

}
