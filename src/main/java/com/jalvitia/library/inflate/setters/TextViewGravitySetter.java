package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Sets gravity on the TextView itself; keywords joined with '|' are combined, and an unknown
 * keyword parses to 0.
 */
public class TextViewGravitySetter extends GravitySetter {
    public TextViewGravitySetter(Context context) {
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        ((TextView)view).setGravity(combinedGravity(attrValue));
    }

}
