/*
 * Shows one notification as a list row with the sender's name, the message text, a formatted time,
 * a round user head carrying an unread badge, and a thumbnail. The constructor inflates the layout
 * and init looks up the child views once. Callers may call setPos with the row index, then call
 * setData with a NotifyInfo, because setData reads pos to decide on the divider.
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

public class CommentsItemView extends LinearLayout implements IData {
    private TextView username;
    private TextView message;
    private TextView time;
    private CircleUserHeadView userHead;
    private ImageView praise_image;
    private BadgeView notify_num;
    /**
     * -1 means no index was given. Only 0 hides the divider, so a row whose setPos was never
     * called still shows it.
     */
    private int pos = -1;

    public CommentsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_comments_item, this);
        init();
    }

    private void init() {
        username = (TextView) findViewById(R.id.text_username);
        message = (TextView) findViewById(R.id.text_message);
        time = (TextView) findViewById(R.id.text_time);
        userHead = (CircleUserHeadView) findViewById(R.id.iv_user_head);
        praise_image = (ImageView) findViewById(R.id.praise_image);
        // The badge is created in code and attached to the head view instead of being taken from
        // the layout.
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
            // Row 0 hides its divider. Every other pos, including the default -1, shows it.
            findViewById(R.id.msg_spilt).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
            NotifyInfo info = (NotifyInfo) vo;
            message.setText(info.message);
            // An unread entry (is_read 0) gets a badge count of 1. Any other value clears it to 0.
            if (info.is_read == 0)
                notify_num.setBadgeCount(1);
            else
                notify_num.setBadgeCount(0);
            String times = TimeUtils.parseAndFormatTime(info.create_time);
            time.setText(times);
            // Without a create_user, the name and head view keep whatever they showed before.
            if (info.create_user != null && !info.create_user.equals("")) {
                username.setText(info.create_user.nick_name);
                // The else below pairs with the user_id check, not this one, so a missing head
                // image leaves the head view untouched. With a user id, the five-argument form is
                // used; without one, the image is shown and clicks are disabled.
                if (!UUtil.isNull(info.create_user.head_img))
                    if (info.create_user.user_id != null && !info.create_user.user_id.equals(""))
                        userHead.setHeadImg(info.create_user.getUserId(), info.create_user.head_img, "", true, info.create_user.head_v_type);
                    else {
                        userHead.setHeadImg(info.create_user.head_img, info.create_user.head_v_type);
                        userHead.disableClick();
                    }
            }
            // The thumbnail URL is built from info.img with the arguments 100 and 300, and the
            // shared ImageLoader loads it into praise_image asynchronously.
            String url = UUtil.getQiniuThumUrl(100, 300, info.img);
            ImageLoader.getInstance().displayImage(
                    url,
                    praise_image,
                    AppConfig.sampleImageOptions);
        }
    }

}
