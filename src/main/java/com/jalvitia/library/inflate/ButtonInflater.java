/*
 * Creates a Button, so the inherited TextView setters and base view setters configure it.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.view.View;
import android.widget.Button;

class ButtonInflater extends TextViewInflater {

	ButtonInflater(Context context) {
		super(context);
	}
	
	@Override
	protected View getView() {
		return new Button(mContext);
	}
}
