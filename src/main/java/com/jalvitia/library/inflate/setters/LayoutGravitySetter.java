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
         String value = getSysAttrValue(attrValue);
         LinearLayout.LayoutParams linerlp = (android.widget.LinearLayout.LayoutParams) lp;
         // An unknown keyword gives a null value, which parses to gravity 0.
         linerlp.gravity = Utils.tryParse(value, 0);
    }
}
