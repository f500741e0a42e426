/*
 * Pull-to-refresh header whose visible height and state are set from outside. The content starts
 * at height 0 and is aligned to the bottom, so raising the visible height reveals it from below.
 * setState switches among normal, ready and loading. The arrow turns up on entering ready and back
 * down on returning to normal, and loading swaps the arrow for a progress wheel.
 */
package com.talnetra.app.view.extend.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class XListViewHeader extends LinearLayout {

    private int state = 0; // 0 普通, 1 就绪, 2 加载中
    private LinearLayout contentLayout;
    private ImageView arrowImage;
    private ProgressWheel progressWheel;
    private TextView hintText;
    private Animation rotateUp;
    private Animation rotateDown;

    private final int rotateDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (context != null) {
            // Height 0 keeps the header hidden until setVisiableHeight enlarges it.
            LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.a_xlistview_header, null);
            if (null != contentLayout) {
                addView(contentLayout, llp);
            }
            setGravity(Gravity.BOTTOM);
            arrowImage = (ImageView) findViewById(R.id.header_arrow);
            hintText = (TextView) findViewById(R.id.header_hint_text);
            progressWheel = (ProgressWheel) findViewById(R.id.header_progressbar);

            // Pivots on the arrow's centre; fill-after keeps the arrow turned after the 180 ms
            // animation ends.
            rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            rotateUp.setDuration(rotateDuration);
            rotateUp.setFillAfter(true);

            rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            rotateDown.setDuration(rotateDuration);
            rotateDown.setFillAfter(true);
        }
    }

    public int getVisiableHeight() {
        return contentLayout.getHeight();
    }

    /**
     * 设置状态
     *
     * @param state 状态值
     */
    public void setState(int state) {
        // Calling with the current state does nothing, so animations are not restarted by repeated
        // calls.
        if (state == this.state) return;

        // Visibility is set before the switch, so going from loading back to 0 or 1 shows the
        // arrow again and hides the wheel.
        if (state == 2) {
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressWheel.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            progressWheel.setVisibility(View.GONE);
        }

        switch (state) {
            case 0:
                // From ready (1) the arrow rotates back down; from loading (2) its animation is
                // only cleared.
                if (this.state == 1)
                    this.arrowImage.startAnimation(rotateDown);

                if (this.state == 2)
                    this.arrowImage.clearAnimation();

                this.hintText.setText(R.string.refresh_normal);
                break;
            case 1:
                // This check always passes, because a call with the same state has already
                // returned; clearing first drops any rotateDown still in progress.
                if (this.state != 1) {
                    this.arrowImage.clearAnimation();
                    this.arrowImage.startAnimation(rotateUp);
                    this.hintText.setText(R.string.refresh_ready);
                }
                break;
            case 2:
                this.hintText.setText(R.string.refresh_loading);
                break;
            default:
                break;
        }
        // The new state is stored last, so the cases above can compare against the previous state.
        this.state = state;
    }

    public void setVisiableHeight(int visiableHeight) {
        // Negative heights clamp to 0; for example, -15 becomes 0.
        if (visiableHeight < 0) visiableHeight = 0;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = visiableHeight;
        contentLayout.setLayoutParams(params);
    }

}
