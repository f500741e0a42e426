package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Takes a colour such as "#333333"; a value that is no colour leaves the text colour as it was.
 */
public class TextViewTextColorSetter extends AttributeSetter {
    public TextViewTextColorSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        // parseColor throws IllegalArgumentException for text it can't read. The error is logged
        // and the colour stays as it was.
        try {
            ((TextView) view).setTextColor(Color.parseColor(attrValue));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
