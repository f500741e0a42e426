/*
 * Sets a TextView's text size from a layout string, taking the unit from the string's suffix.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Reads "14", "14sp" or "14dp" as scaled points; "14px" as pixels.
 */
public class TextViewTextSizeSetter extends AttributeSetter {
    public TextViewTextSizeSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        // attrValue must not be null.
        String v = attrValue.trim();
        // Only a px suffix gives pixels; any other suffix, or none, is read as sp, so "14dp" sets
        // 14sp.
        int unit = v.endsWith("px") ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP;
        try {
            ((TextView) view).setTextSize(unit, Float.parseFloat(v.replaceAll("[a-zA-Z]+$", "")));
        } catch (NumberFormatException e) {
            // If the text is still no number after its trailing letters are stripped, the size
            // stays as it was.
            e.printStackTrace();
        }
    }
}
