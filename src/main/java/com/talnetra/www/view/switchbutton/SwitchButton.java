/*
 * Subclass of the shared switch button that adds nothing and exposes only the attribute-set
 * constructor used when inflating from layout XML.
 */
package com.talnetra.www.view.switchbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 设置、确认订单页的开关；与 com.talnetra.app.view.widget.SwitchButton 是同一控件。
 */
public class SwitchButton extends com.talnetra.app.view.widget.SwitchButton {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
