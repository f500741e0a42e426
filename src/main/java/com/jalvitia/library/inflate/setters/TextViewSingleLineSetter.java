package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * "true" keeps the text on one line; any other value allows several.
 */
public class TextViewSingleLineSetter extends AttributeSetter {
    public TextViewSingleLineSetter(Context context){
        super(context);
    }

    /**
     * The match is case-sensitive, so "True" or a null value turn single line off.
     */
    @Override
    public void setViewAttr(View view, String attrValue) {
        ((TextView) view).setSingleLine("true".equals(attrValue));
    }
}
