package com.talnetra.app.view.item.message;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.MessageVo;
import com.talnetra.www.R;

/**
 * List row for one private conversation: unread count, partner name, last message preview and
 * time.
 */
public class PrivateChatItemView extends LinearLayout implements IData {
    private TextView username;
    private TextView message;
    private TextView time;
    private CircleUserHeadView userHead;
    private BadgeView message_num;

    public PrivateChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_private_chat_item, this);
        init();
    }

    private void init() {
        username = (TextView) findViewById(R.id.text_username);
        message = (TextView) findViewById(R.id.text_message);
        time = (TextView) findViewById(R.id.text_time);
        userHead = (CircleUserHeadView) findViewById(R.id.iv_user_head);
        message_num = new BadgeView(getContext());
        message_num.setTargetView(userHead);
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            MessageInfo info = (MessageInfo) vo;
            // Here the badge shows the real unread count from the server, unlike the 0/1
            // notification rows.
            message_num.setBadgeCount(info.un_read_num);
            username.setText(info.nick_name);
            Gson gson = new GsonBuilder().create();
            // info.message holds JSON for a MessageVo; if it is null or parses to null, mess is
            // null and the field access below throws.
            MessageVo mess = gson.fromJson(info.message, MessageVo.class);
            // Preview priority: text first, then an image label, and anything else is treated as a
            // voice message that this version cannot show.
            if (mess.msg != null) {
                message.setText(UUtil.deCode(mess.msg));
            } else {
                if (mess.img_url != null) {
                    message.setText("\u56FE\u7247");
                } else {
                    message.setText("\u5F53\u524D\u7248\u672C\u4E0D\u652F\u6301\u8BED\u97F3");
                }
            }

            String times = TimeUtils.parseAndFormatTime(info.create_time);
            time.setText(times);
            // Without a head image the avatar is left as it was, which on a recycled row may be
            // the previous conversation's picture.
            if (!UUtil.isNull(info.head_img)) {
                userHead.setHeadImg(info.user_id, info.head_img, "", true, info.head_v_type);
            }
        }
    }

}
