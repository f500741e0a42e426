/*
 * Creates an EditText, so the inherited TextView setters and base view setters configure it.
 */
package com.jalvitia.library.inflate;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

class EditTextInflater extends TextViewInflater {

	EditTextInflater(Context context) {
		super(context);
	}

	@Override
	protected View getView() {
		return new EditText(mContext);
	}
}
