package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;

import com.jalvitia.library.common.Utils;

/**
 * Applies one dip value to all four sides of the padding.
 */
public class ViewPaddingSetter extends AttributeSetter {
    public ViewPaddingSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        // All four sides get the same pixels; text that is no number sets every side to 0.
        int p = (int) Utils.dipToPx(mContext, attrValue);
        view.setPadding(p, p, p, p);
    }
}
