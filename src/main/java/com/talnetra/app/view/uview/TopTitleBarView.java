package com.talnetra.app.view.uview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.view.widget.BadgeHelper;

import com.talnetra.app.R;

/**
 * 页面顶部的标题栏：左侧返回（默认关闭所在的 Activity），中间标题或 logo，右侧一个文字按钮。
 */
public class TopTitleBarView extends RelativeLayout {

    private ImageView backBtn;
    private TextView titleTxt;
    private ImageView logoImg;
    private TextView actionTxt;
    private final ImageView[] actionBtns = new ImageView[3];
    private final BadgeHelper[] badges = new BadgeHelper[3];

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
        actionBtns[0] = (ImageView) findViewById(R.id.btn_action0);
        actionBtns[1] = (ImageView) findViewById(R.id.btn_action1);
        actionBtns[2] = (ImageView) findViewById(R.id.btn_action2);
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

    /** An icon button on the right (0 rightmost); an icon id below 0 hides it. */
    public void setActionBtn0(int iconId, View.OnClickListener listener) {
        setActionBtn(0, iconId, listener);
    }

    public void setActionBtn1(int iconId, View.OnClickListener listener) {
        setActionBtn(1, iconId, listener);
    }

    public void setActionBtn2(int iconId, View.OnClickListener listener) {
        setActionBtn(2, iconId, listener);
    }

    private void setActionBtn(int index, int iconId, View.OnClickListener listener) {
        if (iconId < 0) {
            actionBtns[index].setVisibility(View.GONE);
            return;
        }
        actionBtns[index].setImageResource(iconId);
        actionBtns[index].setOnClickListener(listener);
        actionBtns[index].setVisibility(View.VISIBLE);
    }

    public void showActionBtn0(int visibility) {
        actionBtns[0].setVisibility(visibility);
    }

    public void showActionBtn1(int visibility) {
        actionBtns[1].setVisibility(visibility);
    }

    public void showActionBtn2(int visibility) {
        actionBtns[2].setVisibility(visibility);
    }

    /** The count on an action button's badge. */
    public void setActionBtn0Num(int num) {
        setActionBtnNum(0, num);
    }

    public void setActionBtn1Num(int num) {
        setActionBtnNum(1, num);
    }

    private void setActionBtnNum(int index, int num) {
        if (badges[index] == null) {
            badges[index] = new BadgeHelper(getContext());
            badges[index].setTargetView(actionBtns[index]);
        }
        badges[index].setBadgeCount(num);
    }
}
