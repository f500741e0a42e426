package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvitia.library.common.Utils;

/**
 * A value that is no number leaves the line limit as it was.
 */
public class TextViewMaxLinesSetter extends AttributeSetter {
    public TextViewMaxLinesSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        // -1 stands for text that is no number. Zero and negative counts are skipped as well, so
        // "0" leaves the limit unchanged.
        int lines = Utils.tryParse(attrValue, -1);
        if (lines > 0) {
            ((TextView) view).setMaxLines(lines);
        }
    }
}
