/*
 * A full-size message box that places itself into a parent view group and has two modes. The top
 * layout shows an icon, a message and up to two buttons. The overlay layout shows a single action
 * button that hides the overlay when clicked. showWithImage switches to the first mode and
 * setActionListener to the second; each hides the other layout. The button setters wire
 * ClickCallbacks through small listener classes, and the view fields exist only after the
 * constructor has been given a parent.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;

public class MessageDialogView extends LinearLayout {
    public Button actionButton;
    private LinearLayout contentLayout;
    private Context context;
    private ImageView iconView;
    private Button leftButton;
    /**
     * Package-private so that DismissClickListener can hide it.
     */
    RelativeLayout overlayLayout;
    private Button rightButton;
    private TextView messageView;
    private RelativeLayout topLayout;

    public MessageDialogView(Context context, ViewGroup parentView) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layer_dialog_msgbox, this);
        this.context = context;
        // Without a parent, initViews is never called and every child view field stays null. The
        // null checks in setActionListener, showWithImage and setVisible guard against that case.
        if (parentView != null) {
            int count = parentView.getChildCount();
            int i = 0;
            // Removes at most one earlier MessageDialogView, the first one found, so that a new
            // dialog replaces an old one instead of stacking on it.
            while (true) {
                if (i >= count) {
                    break;
                }
                View view = parentView.getChildAt(i);
                if (view instanceof MessageDialogView) {
                    parentView.removeView(view);
                    break;
                }
                i++;
            }
            // The RelativeLayout params make the dialog fill the whole parent.
            parentView.addView(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initViews();
        }
    }

    private void initViews() {
        this.iconView = (ImageView) findViewById(R.id.dialog_msgbox_image);
        this.messageView = (TextView) findViewById(R.id.dialog_msgbox_message);
        this.contentLayout = (LinearLayout) findViewById(R.id.dialog_msgbox_content);
        this.leftButton = (Button) findViewById(R.id.dialog_msgbox_ok);
        this.rightButton = (Button) findViewById(R.id.dialog_msgbox_cancel);
        this.topLayout = (RelativeLayout) findViewById(R.id.dialog_mainView);
        this.overlayLayout = (RelativeLayout) findViewById(R.id.dialog_overlayView);
        this.actionButton = (Button) findViewById(R.id.dialog_action_button);
    }

    private void setMessage(String message) {
        // An empty or null message keeps whatever text the view showed before.
        if (!TextUtils.isEmpty(message)) {
            this.messageView.setText(message);
        }
    }

    private void setImage(int drawable) {
        // A drawable of 0 hides the icon. A non-zero drawable sets the image but does not make a
        // hidden icon visible again; setVisible(true) does that.
        if (drawable == 0) {
            this.iconView.setVisibility(View.GONE);
        } else {
            this.iconView.setImageResource(drawable);
        }
    }

    public void setIconSize(int width, int height) {
        ViewGroup.LayoutParams params = this.iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        this.iconView.setLayoutParams(params);
    }

    public void setActionListener(ClickCallback listener) {
        // This switches to overlay mode only when all three views were found; otherwise the call
        // does nothing.
        if (!(this.topLayout == null || this.overlayLayout == null || this.actionButton == null)) {
            this.topLayout.setVisibility(View.GONE);
            this.overlayLayout.setVisibility(View.VISIBLE);
            this.actionButton.setOnClickListener(new DismissClickListener(this, listener));
        }
    }

    public void showWithImage(String message, int drawable) {
        // Switches back to the icon and message mode; setImage and setMessage run only after the
        // top layout has been made visible.
        if (this.context != null && this.topLayout != null && this.overlayLayout != null) {
            this.topLayout.setVisibility(View.VISIBLE);
            this.overlayLayout.setVisibility(View.GONE);
            setImage(drawable);
            setMessage(message);
        }
    }

    public void setLeftButton(String text, ClickCallback listener) {
        // The button is made visible here, so any button that is never set keeps the visibility
        // the layout gave it.
        this.leftButton.setVisibility(View.VISIBLE);
        this.leftButton.setText(text);
        this.leftButton.setOnClickListener(new ConfirmClickListener(this, listener));
    }

    public void setRightButton(String text, ClickCallback listener) {
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setText(text);
        this.rightButton.setOnClickListener(new CancelClickListener(this, listener));
    }

    public void setVisible(boolean visible) {
        // 0 and 8 are the values of View.VISIBLE and View.GONE: setVisible(false) gives the
        // message view 8, the same GONE the icon gets.
        int visibility = 0;
        if (this.iconView != null) {
            this.iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (this.messageView != null) {
            TextView textView = this.messageView;
            if (!visible) {
                visibility = 8;
            }
            textView.setVisibility(visibility);
        }
    }
}
