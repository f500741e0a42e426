/*
 * Sets only the left margin from the value converted by Utils.dipToPx and keeps the current top,
 * right and bottom margins; the params must be MarginLayoutParams.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvitia.library.common.Utils;

public class LayoutMarginLeftSetter extends AttributeSetter {
   public LayoutMarginLeftSetter(Context context){
        super(context);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.setMargins((int) Utils.dipToPx(mContext, attrValue), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
    }
}
