/*
 * Writes combined gravity keywords into the gravity field of the params, which must be
 * LinearLayout.LayoutParams or the cast throws.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutGravitySetter extends GravitySetter {
   public LayoutGravitySetter(Context context){
        super(context);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
         LinearLayout.LayoutParams linerlp = (android.widget.LinearLayout.LayoutParams) lp;
         // Keywords joined with '|' are combined; an unknown keyword counts as 0.
         linerlp.gravity = combinedGravity(attrValue);
    }
}
