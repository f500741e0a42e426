/*
 * A full-screen popup window that shows a share sheet. The constructor inflates the share layout,
 * makes the window focusable and dismissible by an outside touch, and gives it a transparent
 * background and the dialog animation. Taps on the five share entries all go to the single
 * onShareIconClick listener passed in by the caller, and the cancel button closes the window.
 * showPopupWindow shows the window when it is hidden and closes it when it is shown. showPopUp
 * builds and shows a separate small popup that is not tied to the share layout.
 */
package com.talnetra.www.designer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnetra.www.R;

@SuppressLint("ViewConstructor")
public class SharePopUpView extends PopupWindow {

    /**
     * Root of the inflated share layout, which is set as this window's content.
     */
    private View conentView;
    private TextView mShareWeixinTextView,mShareWechatTextView,mCopyLinkTextView,mShareQQTextView,mShareWeiboTextView;
    private Button mCancelButton;
    private Context context;
    private onShareIconClick mOnShareIconClick;

    /**
     * Takes an Activity because the window needs a window token from a visible screen to show; it
     * is kept as a Context for showPopUp.
     */
    public SharePopUpView(Activity context, onShareIconClick onShareIconClick) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.mOnShareIconClick = onShareIconClick;

        conentView = inflater.inflate(R.layout.view_layout_share_popup_window, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Applies the size, focus and touch settings made so far to the window.
        update();
        // A fully transparent background, so only the layout's own drawing is visible across the
        // full-screen window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        inflateLayout(conentView);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // With MATCH_PARENT size the window covers the screen, and the gravity keeps the
            // content at the bottom centre with no offset.
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
    }

    private void inflateLayout(View conentView) {
        mShareWeixinTextView = (TextView) conentView.findViewById(R.id.share_weixin);
        mShareWechatTextView = (TextView) conentView.findViewById(R.id.share_wechat);
        mShareWeiboTextView = (TextView) conentView.findViewById(R.id.share_weibo);
        mShareQQTextView = (TextView) conentView.findViewById(R.id.share_qq);
        mCopyLinkTextView = (TextView) conentView.findViewById(R.id.copy_link);

        // One listener handles all five entries, so it must tell them apart by the clicked view's
        // id.
        mShareWeixinTextView.setOnClickListener(mOnShareIconClick);
        mShareWechatTextView.setOnClickListener(mOnShareIconClick);
        mShareWeiboTextView.setOnClickListener(mOnShareIconClick);
        mShareQQTextView.setOnClickListener(mOnShareIconClick);
        mCopyLinkTextView.setOnClickListener(mOnShareIconClick);

        mCancelButton = (Button) conentView.findViewById(R.id.reward_detail_share_cancel);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shows a separate 120 by 120 pixel gray popup with a fixed white text at the bottom centre of
     * v's window, apart from the share window.
     */
    public void showPopUp(View v) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.GRAY);
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText("I'm a pop -----------------------------!");
        tv.setTextColor(Color.WHITE);
        layout.addView(tv);
        PopupWindow popupWindow = new PopupWindow(layout, 120, 120);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A named click listener type with no methods of its own, so any View.OnClickListener logic
     * fits.
     */
    public interface onShareIconClick extends View.OnClickListener {
    }
}
