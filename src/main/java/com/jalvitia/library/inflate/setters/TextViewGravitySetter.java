package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvitia.library.common.Utils;

/**
 * Sets gravity on the TextView itself, and an unknown keyword parses to 0.
 */
public class TextViewGravitySetter extends GravitySetter {
    public TextViewGravitySetter(Context context) {
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        String value = getSysAttrValue(attrValue);
        ((TextView)view).setGravity(Utils.tryParse(value, 0));
    }

}
