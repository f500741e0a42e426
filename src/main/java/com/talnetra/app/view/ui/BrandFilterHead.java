/*
 * Header row for brand filtering whose only changing state is a tick image. setData takes a
 * Boolean and sets the drawable of isSelectIv to match. Null data leaves the image unchanged, and
 * the handler hook does nothing.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.interfaces.IData;
import com.talnetra.www.R;

/**
 * <p/>
 * 品牌筛选的头view
 */
public class BrandFilterHead extends LinearLayout implements IData {

    private ImageView isSelectIv;
    private RelativeLayout filterLayout;

    public BrandFilterHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.u_brand_filter_head_layout, this);
        init();
    }

    public void init() {
        filterLayout = (RelativeLayout) findViewById(R.id.filterLayout);
        isSelectIv = (ImageView) findViewById(R.id.isSelectIv);
    }

    @Override
    public void setCallHandler(Handler handler) {
    }

    @Override
    public void setData(Object data) {
        if (data != null) {
            // Data that is not a Boolean throws ClassCastException here. true shows the
            // present_uncheck drawable and false shows round_button.
            boolean isSelect = (Boolean) data;
            if (isSelect) {
                isSelectIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.present_uncheck));
            } else {
                isSelectIv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.round_button));
            }
        }
    }
}
