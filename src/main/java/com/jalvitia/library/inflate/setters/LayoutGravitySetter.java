package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvitia.library.common.Utils;

/**
 * Applies gravity to a child's LinearLayout.LayoutParams rather than to the view itself.
 */
public class LayoutGravitySetter extends GravitySetter {
   public LayoutGravitySetter(Context context){
        super(context);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
         LinearLayout.LayoutParams linerlp = (android.widget.LinearLayout.LayoutParams) lp;
         // Keywords joined with '|' are combined; an unknown keyword gives a null value, which parses to 0.
         int gravity = 0;
         for (String part : attrValue.split("\\|")) {
             String value = getSysAttrValue(part.trim());
             gravity |= Utils.tryParse(value, 0);
         }
         linerlp.gravity = gravity;
    }
}
