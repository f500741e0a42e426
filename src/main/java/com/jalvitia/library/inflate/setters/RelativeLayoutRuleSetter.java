/*
 * Adds RelativeLayout rules to layout params, choosing the rule from the attribute name and its
 * value from the attribute value. "true" and "false" become RelativeLayout.TRUE or 0. Any other
 * value is passed to Utils.generateId, and the result becomes the rule's value.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvitia.library.common.Utils;

import java.util.HashMap;
import java.util.Map;

public class RelativeLayoutRuleSetter extends AttributeSetter {

    /**
     * Maps each full attribute name to its rule verb; the lookup result is unboxed to int, so
     * every name the inflater registers must be present here.
     */
    private Map<String, Integer> ruleMap = new HashMap<>();

    public RelativeLayoutRuleSetter(Context context) {
        super(context);

        // The values are Integers, so getSysAttrValue turns "true" into the string form of
        // RelativeLayout.TRUE (-1) for tryParse to read back.
        attrValueMap.put("true", RelativeLayout.TRUE);
        attrValueMap.put("false", 0);

        ruleMap.put("android:layout_toLeftOf", RelativeLayout.LEFT_OF);
        ruleMap.put("android:layout_toRightOf", RelativeLayout.RIGHT_OF);
        ruleMap.put("android:layout_above", RelativeLayout.ABOVE);
        ruleMap.put("android:layout_below", RelativeLayout.BELOW);
        ruleMap.put("android:layout_alignBaseline", RelativeLayout.ALIGN_BASELINE);
        ruleMap.put("android:layout_alignLeft", RelativeLayout.ALIGN_LEFT);
        ruleMap.put("android:layout_alignTop", RelativeLayout.ALIGN_TOP);
        ruleMap.put("android:layout_alignRight", RelativeLayout.ALIGN_RIGHT);
        ruleMap.put("android:layout_alignBottom", RelativeLayout.ALIGN_BOTTOM);
        ruleMap.put("android:layout_alignParentLeft", RelativeLayout.ALIGN_PARENT_LEFT);
        ruleMap.put("android:layout_alignParentTop", RelativeLayout.ALIGN_PARENT_TOP);
        ruleMap.put("android:layout_alignParentRight", RelativeLayout.ALIGN_PARENT_RIGHT);
        ruleMap.put("android:layout_alignParentBottom", RelativeLayout.ALIGN_PARENT_BOTTOM);
        ruleMap.put("android:layout_centerInParent", RelativeLayout.CENTER_IN_PARENT);
        ruleMap.put("android:layout_centerInParent", RelativeLayout.CENTER_IN_PARENT);
        ruleMap.put("android:layout_centerHorizontal", RelativeLayout.CENTER_HORIZONTAL);
        ruleMap.put("android:layout_centerVertical", RelativeLayout.CENTER_VERTICAL);
        ruleMap.put("android:layout_centerVertical", RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
        String value = getSysAttrValue(attrValue);
        // Example: layout_alignParentRight="true" adds ALIGN_PARENT_RIGHT with TRUE.
        // layout_below="@+id/title" matches no keyword, so it adds BELOW with the id generateId
        // returns for that whole string.
        if(!TextUtils.isEmpty(value)){
            ((RelativeLayout.LayoutParams) lp).addRule(ruleMap.get(attrName), Utils.tryParse(value, 0));
        }else{
            ((RelativeLayout.LayoutParams) lp).addRule(ruleMap.get(attrName), Utils.generateId(attrValue));
        }
    }
}
