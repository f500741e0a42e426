/*
 * Sets the width of layout params from a size keyword or from a value passed to Utils.dipToPx.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvitia.library.common.Utils;

public class LayoutWidthSetter extends AttributeSetter {

    public LayoutWidthSetter(Context context){
        super(context);

        attrValueMap.put("wrap_content", ViewGroup.LayoutParams.WRAP_CONTENT);
        attrValueMap.put("match_parent", ViewGroup.LayoutParams.MATCH_PARENT);
        attrValueMap.put("fill_parent", ViewGroup.LayoutParams.FILL_PARENT);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
        String value = getSysAttrValue(attrValue);
        // A keyword found in the table takes the else branch; any other text, such as a number, is
        // converted by dipToPx and truncated to int.
        if(TextUtils.isEmpty(value)){
            lp.width = (int) Utils.dipToPx(mContext, attrValue);
        }else{
            // The constant was stored as an Integer and comes back through its string form, so
            // match_parent becomes -1 again.
            lp.width = Utils.tryParse(value, 0);
        }
    }
}
