/*
 * Builds a short, centered Toast whose view shows an icon chosen by type and a message; the caller
 * still has to call show on the returned Toast.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.www.R;

/**
 * 定制Toast消息框
 */
public class CustomToast {

    /**
     * These three type codes select the warning, success or fail icon; any other value hides the
     * icon.
     */
    public static final int TOAST_WARNING = 0x63;
    public static final int TOAST_SUCCESS = 0x64;
    public static final int TOAST_FAIL = 0x65;

    public static Toast createToast(Context ctx , String msg,int toasttype){

        View view = LayoutInflater.from(ctx).inflate(R.layout.custom_toast_layout, null);
        ImageView toastIcon = (ImageView) view.findViewById(R.id.toast_icon);
        TextView toastText = (TextView) view.findViewById(R.id.toast_text);

        // A null or empty message hides the text view, leaving only the icon.
        if (TextUtils.isEmpty(msg)) {
            toastText.setVisibility(View.GONE);
        } else {
            toastText.setText(msg);
        }
        switch (toasttype) {
            case TOAST_WARNING:
                toastIcon.setImageResource(R.drawable.icon_toast_warning);
                break;
            case TOAST_SUCCESS:
                toastIcon.setImageResource(R.drawable.icon_toast_success);

                break;
            case TOAST_FAIL:
                toastIcon.setImageResource(R.drawable.icon_toast_fail);
                break;
            default:
                toastIcon.setVisibility(View.GONE);
                break;
        }

        Toast toast = new Toast(ctx);
        // Centered, then moved by an offset of 12 horizontally and 40 vertically.
        toast.setGravity(Gravity.CENTER, 12, 40);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        
        return toast;
    }

}
