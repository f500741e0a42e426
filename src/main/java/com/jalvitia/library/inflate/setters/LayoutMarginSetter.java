/*
 * Sets all four margins to one value converted by Utils.dipToPx, replacing any side set earlier,
 * so its order against the single-side setters decides the result.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvitia.library.common.Utils;

public class LayoutMarginSetter extends AttributeSetter {
    public LayoutMarginSetter(Context context){
        super(context);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        int margin = (int) Utils.dipToPx(mContext, attrValue);
        mlp.setMargins(margin, margin, margin, margin);
    }
}
