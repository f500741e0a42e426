/*
 * Builds a RelativeLayout and converts an attribute set into RelativeLayout layout params. The
 * constructor extends the inherited setter map with size and margin setters. It also registers one
 * shared rule setter under every relative-positioning attribute name. generateLayoutParams starts
 * from MATCH_PARENT params and lets each matching setter write into them in attribute order.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalvitia.library.inflate.setters.AttributeSetter;
import com.jalvitia.library.inflate.setters.LayoutHeightSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginBottomSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginLeftSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginRightSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginSetter;
import com.jalvitia.library.inflate.setters.LayoutMarginTopSetter;
import com.jalvitia.library.inflate.setters.LayoutWidthSetter;
import com.jalvitia.library.inflate.setters.RelativeLayoutRuleSetter;

class RelativeLayoutInflater extends ViewInflater {

	RelativeLayoutInflater(Context context) {
		super(context);
		// The width and height setters accept wrap_content, match_parent or fill_parent, or else a
		// value converted by Utils.dipToPx.
		setterMap.put("android:layout_width", new LayoutWidthSetter(context));
		setterMap.put("android:layout_height", new LayoutHeightSetter(context));
		setterMap.put("android:layout_margin", new LayoutMarginSetter(context));
		setterMap.put("android:layout_marginLeft", new LayoutMarginLeftSetter(context));
		setterMap.put("android:layout_marginTop", new LayoutMarginTopSetter(context));
		setterMap.put("android:layout_marginRight", new LayoutMarginRightSetter(context));
		setterMap.put("android:layout_marginBottom", new LayoutMarginBottomSetter(context));
		// One rule setter instance serves every positioning name because it picks the
		// RelativeLayout rule from the attribute name passed to setLayoutParam. Each name
		// registered here must therefore also appear in that setter's own rule table.
		AttributeSetter layoutRuleSetter = new RelativeLayoutRuleSetter(context);
		setterMap.put("android:layout_toLeftOf", layoutRuleSetter);
		setterMap.put("android:layout_toRightOf", layoutRuleSetter);
		setterMap.put("android:layout_above", layoutRuleSetter);
		setterMap.put("android:layout_below", layoutRuleSetter);
		setterMap.put("android:layout_alignBaseline", layoutRuleSetter);
		setterMap.put("android:layout_alignLeft", layoutRuleSetter);
		setterMap.put("android:layout_alignTop", layoutRuleSetter);
		setterMap.put("android:layout_alignRight", layoutRuleSetter);
		setterMap.put("android:layout_alignBottom", layoutRuleSetter);
		setterMap.put("android:layout_alignParentLeft", layoutRuleSetter);
		setterMap.put("android:layout_alignParentTop", layoutRuleSetter);
		setterMap.put("android:layout_alignParentRight", layoutRuleSetter);
		setterMap.put("android:layout_alignParentBottom", layoutRuleSetter);
		setterMap.put("android:layout_centerInParent", layoutRuleSetter);
		setterMap.put("android:layout_centerInParent", layoutRuleSetter);
		setterMap.put("android:layout_centerHorizontal", layoutRuleSetter);
		setterMap.put("android:layout_centerVertical", layoutRuleSetter);
		setterMap.put("android:layout_centerVertical", layoutRuleSetter);
	}

	@Override
	protected View getView() {
		return new RelativeLayout(mContext);
	}

	@Override
	ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Width and height default to MATCH_PARENT when the attributes leave them out.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int cnt = attrs.getAttributeCount();
		for (int i = 0; i < cnt; i++) {
			String attrName = attrs.getAttributeName(i);
			String attrValue = attrs.getAttributeValue(i);
			// Only names present in the map are applied; anything else in the attribute set is
			// ignored.
			AttributeSetter value = setterMap.get(attrName);
			if (value != null) {
				// Attributes are applied in the order the set lists them. For example,
				// layout_marginLeft="2" followed by layout_margin="8" ends with the left margin
				// from 8, because the all-sides setter rewrites all four margins.
				value.setLayoutParam(lp, attrName, attrValue);
			}
		}
		return lp;
	}
}
