/*
 * Shows one banner user as a round head image plus a nickname, filled when a caller passes an
 * MBFunTempBannerVo to deliver. The layout is inflated and its two views are looked up once in the
 * constructor, so deliver can run again and again on the same row.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

public class BannerItemView extends LinearLayout implements ResponseSink {
    private CircleUserHeadView headView;
    private TextView nickNameView;

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(2130903125, this);
        initViews();
    }

    private void initViews() {
        this.headView = (CircleUserHeadView) findViewById(R.id.head_image1);
        this.nickNameView = (TextView) findViewById(R.id.nickname);
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void bindHandler(Handler handler) {
    }

    @Override // com.talnetra.app.http.ResponseSink
    public void deliver(Object data) {
        // Null data leaves the previous user on screen. Any non-null value must be an
        // MBFunTempBannerVo, or the cast throws ClassCastException.
        if (data != null) {
            MBFunTempBannerVo bean = (MBFunTempBannerVo) data;
            this.headView.bindUser(bean.user_id, bean.head_img, null, bean.head_v_type);
            this.nickNameView.setText(bean.nick_name);
        }
    }
}
