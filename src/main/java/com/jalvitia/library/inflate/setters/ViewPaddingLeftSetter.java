package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;

import com.jalvitia.library.common.Utils;

/**
 * Replaces only the left padding and keeps the other three as they are.
 */
public class ViewPaddingLeftSetter extends AttributeSetter {
    public ViewPaddingLeftSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        // The cast drops the fraction: 4.5dp at density 1.5 is 6.75, giving 6 px. Text that is no
        // number sets 0.
        int p = (int) Utils.dipToPx(mContext, attrValue);
        view.setPadding(p, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
