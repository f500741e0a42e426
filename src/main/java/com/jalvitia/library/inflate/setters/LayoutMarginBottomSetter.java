package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvitia.library.common.Utils;

/**
 * Replaces only the bottom margin and keeps the other three as they are.
 */
public class LayoutMarginBottomSetter extends AttributeSetter {
    public LayoutMarginBottomSetter(Context context){
        super(context);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
        // Assumes the parent's params carry margins; any other params throw ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        // The cast drops the fraction: 10.5dp at density 1.5 is 15.75, which becomes 15 px.
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, (int) Utils.dipToPx(mContext, attrValue));
    }
}
