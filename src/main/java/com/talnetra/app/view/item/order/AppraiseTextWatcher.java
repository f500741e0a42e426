/*
 * After each edit, copies the review text and the current star count of an OrderAppraiseView into
 * its data, then tells the view's handler with a message whose what is 0.
 */
package com.talnetra.app.view.item.order;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.talnetra.app.util.LogUtils;

class AppraiseTextWatcher implements TextWatcher{
	
	final OrderAppraiseView owner;
	
	/**
	 * Set in onTextChanged, which Android calls before afterTextChanged for the same edit, so
	 * afterTextChanged reads the text of that edit.
	 */
	private CharSequence currentText;
	
	public AppraiseTextWatcher(OrderAppraiseView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		
		String content = currentText.toString().trim();
		
		// The stars are read again on every edit so that data always holds the rating and the text
		// together.
		float progressCount = owner.customRatingBar.getRating();
		LogUtils.error("Rating Star count= " + progressCount);
		owner.data.appraiseRating =progressCount;
		owner.data.appraiseContent = content;
		// With no handler bound, the values are still stored but no message is sent.
		if(owner.handler != null){
			Message msg = Message.obtain();
			msg.what = 0;
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		currentText = text;
	}
}
