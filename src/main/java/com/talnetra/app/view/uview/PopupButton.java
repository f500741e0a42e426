/*
 * A title label that toggles between open and closed on each tap, with an up arrow to the right of
 * the text when open and a down arrow when closed. Each tap while enabled first notifies the
 * PopupClickListener, then swaps the arrow and flips isOpen. Disabling removes the arrow and
 * ignores taps, and re-enabling resets the button to the closed state.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;

public class PopupButton extends LinearLayout {
    private TextView title;
    private PopupClickListener listener;
    /**
     * Starts false, and init calls close, so a new button always shows the down arrow.
     */
    private boolean isOpen;
    private boolean enabled = true;

    public interface PopupClickListener {
        void onPopupOpen();

        void onPopupClose();
    }

    public PopupButton(Context context) {
        super(context);
        init();
    }

    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopupButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PopupButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_popup_button, this);
        title = (TextView) findViewById(R.id.tv_title);
        title.setOnClickListener(mOnClickListener);
        close();
    }

    public void setText(String text) {
        // Empty or null text leaves visibility unchanged, so the label keeps whatever visibility
        // it had until non-empty text arrives.
        if (!TextUtils.isEmpty(text)) {
            title.setVisibility(VISIBLE);
        }
        title.setText(text);
    }

    public void enablePopup(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            close();
        } else {
            // Clearing the drawables only hides the arrow; isOpen keeps its value until
            // enablePopup(true) calls close.
            title.setCompoundDrawables(null, null, null, null);
        }
    }

    public void open() {
        isOpen = true;
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.top_filter_up_arrow);
        // setCompoundDrawables needs bounds set on the drawable, unlike the WithIntrinsicBounds
        // variant, so the bounds are set to the drawable's natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(null, null, drawable, null);
        title.setCompoundDrawablePadding(UUtil.dip2px(getContext(), 5));
    }

    public void close() {
        isOpen = false;
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.top_filter_down_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(null, null, drawable, null);
        title.setCompoundDrawablePadding(UUtil.dip2px(getContext(), 5));
    }

    public void setOnPopupClickListener(PopupClickListener onPopupClickListener) {
        listener = onPopupClickListener;
    }


    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(enabled){
                if (isOpen) {
                    // The listener is called before the arrow changes, so inside the callback the
                    // button still shows its old state.
                    if (listener != null) {
                        listener.onPopupClose();
                    }
                    close();
                } else {
                    if (listener != null) {
                        listener.onPopupOpen();
                    }
                    open();
                }
            }

        }
    };


}
