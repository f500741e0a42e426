/*
 * Base for attribute setters: each keeps a table from XML keyword to platform value and overrides
 * the view hook, the layout-param hook, or both, which are empty here.
 */
package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class AttributeSetter {
	protected Map<String, Object> attrValueMap = new HashMap<>();// {"wrap_content": -2}
	protected Context mContext;

	public AttributeSetter(Context context) {
		mContext = context;
	}

	/**
	 * Returns the mapped value in string form, or null when the keyword is not in the table.
	 */
	protected String getSysAttrValue(String attrValue) {
		Object value = attrValueMap.get(attrValue);
		return value == null ? null : value.toString();
	}

	/**
	 * 设置布局属性
	 */
	public void setLayoutParam(ViewGroup.LayoutParams lp, String attrName, String attrValue) {
	}

	/**
	 * 设置view的属性
	 */
	public void setViewAttr(View view, String attrValue) {
	}
}
