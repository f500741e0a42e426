/*
 * Sets only the top margin from the value converted by Utils.dipToPx and keeps the current left,
 * right and bottom margins; the params must be MarginLayoutParams.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvitia.library.common.Utils;

public class LayoutMarginTopSetter extends AttributeSetter {
    public LayoutMarginTopSetter(Context context){
        super(context);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.setMargins(mlp.leftMargin, (int) Utils.dipToPx(mContext, attrValue), mlp.rightMargin, mlp.bottomMargin);
    }
}
