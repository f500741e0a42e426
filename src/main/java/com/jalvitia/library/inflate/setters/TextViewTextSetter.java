package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the attribute value as it stands; a bound value replaces it later.
 */
public class TextViewTextSetter extends AttributeSetter {
    public TextViewTextSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        ((TextView) view).setText(attrValue);
    }
}
