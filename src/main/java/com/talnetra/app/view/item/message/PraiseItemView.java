/*
 * Shows one praise notification as a list row with a name, the message text, a formatted time, a
 * round head with an unread badge, and a thumbnail. The constructor inflates the layout and init
 * looks up the views once. setPos is expected before setData, since setData reads pos for the
 * divider. setCallHandler is empty.
 */
package com.talnetra.app.view.item.message;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.CircleUserHeadView;
import com.talnetra.app.view.uview.BadgeView;
import com.talnetra.app.vo.NotifyInfo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PraiseItemView extends LinearLayout implements IData {
    private TextView username;
    private TextView message;
    private TextView time;
    private CircleUserHeadView userHead;
    private ImageView praise_image;
    private BadgeView notify_num;
    /**
     * This stays -1 until setPos is called. Only 0 hides the divider.
     */
    private int pos = -1;

    public PraiseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_praise_item, this);
        init();
    }

    private void init() {
        username = (TextView) findViewById(R.id.text_username);
        message = (TextView) findViewById(R.id.text_message);
        time = (TextView) findViewById(R.id.text_time);
        userHead = (CircleUserHeadView) findViewById(R.id.iv_user_head);
        praise_image = (ImageView) findViewById(R.id.praise_image);
        // The badge is built in code and pinned to the head view.
        notify_num = new BadgeView(getContext());
        notify_num.setTargetView(userHead);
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
            // The divider is hidden only when pos is 0.
            findViewById(R.id.msg_spilt).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            message.setText(info.message);
            // Unread (is_read 0) gives a count of 1. Every other value gives 0.
            if (info.is_read == 0)
                notify_num.setBadgeCount(1);
            else
                notify_num.setBadgeCount(0);
            String times = TimeUtils.parseAndFormatTime(info.create_time);
            time.setText(times);
            // When create_user is null, the name and head are left as they were.
            if (info.create_user != null && !info.create_user.equals("")) {
                username.setText(info.create_user.nick_name);
                // The else pairs with the user_id test. A missing head_img sets nothing, a present
                // user id uses the five-argument call, and an empty one shows the image with
                // clicks disabled.
                if (!UUtil.isNull(info.create_user.head_img))
                    if (info.create_user.user_id != null && !info.create_user.user_id.equals(""))
                        userHead.setHeadImg(info.create_user.getUserId(), info.create_user.head_img, "", true, info.create_user.head_v_type);
                    else {
                        userHead.setHeadImg(info.create_user.head_img, info.create_user.head_v_type);
                        userHead.disableClick();
                    }
            }
            // info.img is turned into a thumbnail URL using 100 and 300, then loaded into
            // praise_image asynchronously by the shared ImageLoader.
            String url = UUtil.getQiniuThumUrl(100, 300, info.img);
            ImageLoader.getInstance().displayImage(
                    url,
                    praise_image,
                    AppConfig.sampleImageOptions);
        }
    }

}
