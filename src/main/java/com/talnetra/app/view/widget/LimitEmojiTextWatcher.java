package com.talnetra.app.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

class LimitEmojiTextWatcher implements TextWatcher {
	final LimitEmojiEditText editText;
	LimitEmojiTextWatcher(LimitEmojiEditText editText){
		this.editText=editText;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		// The filter returning "0" signals that the text contains an emoji.
		CharSequence ret = editText.emojiFilter.filter(s, 0, 0, null, 0, 0);
		boolean hasEmoji = ret.toString().equals("0");
		if (hasEmoji) {
			// 去掉新输入的字符
			int len = text.length();
			if (len> 1) {
				// Drops the chars just inserted at start. Text of length 1 or less is
				// cleared. setText triggers this watcher again.
				text = text.substring(0, start) + text.substring(start + count);
				editText.setText(text);
			} else
				editText.setText("");
		
	}
	}
}
