/*
 * Sets a LinearLayout's orientation from "vertical" or "horizontal" using the LinearLayout
 * constants.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvitia.library.common.Utils;

public class LinearLayoutOrientationSetter extends AttributeSetter {
    public LinearLayoutOrientationSetter(Context context) {
        super(context);

        attrValueMap.put("vertical", LinearLayout.VERTICAL);
        attrValueMap.put("horizontal", LinearLayout.HORIZONTAL);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        // Unlike the enum setters there is no empty check here, so an unknown keyword passes null
        // to tryParse, with 0, the HORIZONTAL value, as the fallback argument.
        String value = getSysAttrValue(attrValue);
        ((LinearLayout)view).setOrientation((Utils.tryParse(value, 0)));
    }
}
