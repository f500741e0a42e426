package com.talnetra.app.view.uview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;

/**
 * 页面顶部的标题栏：左侧返回（默认关闭所在的 Activity），中间标题或 logo，右侧一个文字按钮。
 */
public class TopTitleBarView extends RelativeLayout {

    private ImageView backBtn;
    private TextView titleTxt;
    private ImageView logoImg;
    private TextView actionTxt;

    public TopTitleBarView(Context context) {
        super(context);
        init();
    }

    public TopTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.u_top_title_bar, this);
        backBtn = (ImageView) findViewById(R.id.btn_back);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        logoImg = (ImageView) findViewById(R.id.logoImg);
        actionTxt = (TextView) findViewById(R.id.title_right_txt);
        backBtn.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTtileTxt(String title) {
        titleTxt.setText(title);
        titleTxt.setVisibility(View.VISIBLE);
        logoImg.setVisibility(View.GONE);
    }

    /** A logo in place of the title; listener may be null. */
    public void setLogoImg(int resId, View.OnClickListener listener) {
        logoImg.setImageResource(resId);
        logoImg.setOnClickListener(listener);
        logoImg.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.GONE);
    }

    public void setLeftIcon(int resId, View.OnClickListener listener) {
        backBtn.setImageResource(resId);
        backBtn.setOnClickListener(listener);
        backBtn.setVisibility(View.VISIBLE);
    }

    public void setBackListen(View.OnClickListener listener) {
        backBtn.setOnClickListener(listener);
    }

    /** The text button on the right; listener may be null. */
    public void setActionTxt(String text, View.OnClickListener listener) {
        actionTxt.setText(text);
        actionTxt.setOnClickListener(listener);
        actionTxt.setVisibility(View.VISIBLE);
    }

    public void setActionTxtEnabled(boolean enabled) {
        actionTxt.setEnabled(enabled);
    }

    public void setTitleBg(int color) {
        setBackgroundColor(color);
    }
}
