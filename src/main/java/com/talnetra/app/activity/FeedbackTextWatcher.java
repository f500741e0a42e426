/*
 * Caps the feedback text at 250 characters and keeps the counter and the action button in step
 * with it. beforeTextChanged and afterTextChanged only log. onTextChanged reads the EditText's own
 * text, cuts anything past 250, puts the caret back and updates hintText and the title bar's
 * action state.
 */
package com.talnetra.app.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;

class FeedbackTextWatcher implements TextWatcher {
	final UserFeekBackActivity activity;
	private EditText editText;

	public FeedbackTextWatcher(UserFeekBackActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	public void afterTextChanged(Editable s) {
		LogUtils.debugSkipNulls(UserFeekBackActivity.TAG, "=====================afterTextChanged============================" + s.toString());

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		LogUtils.debugSkipNulls(UserFeekBackActivity.TAG, "=====================beforeTextChanged============================" + s.toString());
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		LogUtils.debugSkipNulls(UserFeekBackActivity.TAG, "=====================onTextChanged============================" + s.toString());
		Editable editable = editText.getText();
		int len = editable.length();

		if (len > 250) {
			// The caret end is read before setText replaces the text and its selection, so it can
			// be restored afterwards.
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, 250);
			// If this watcher is attached to editText, setText calls it again with exactly 250
			// characters, which is not over the cap, so it recurses only one level. Example:
			// pasting up to 260 characters with the caret at 260 cuts the text to 250, moves the
			// caret to 250 and shows the max-input message. With the caret at 100, the caret stays
			// at 100 and no message appears.
			editText.setText(newStr);
			editable = editText.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
				ErrorMessages.showMessage(activity, activity.getString(R.string.feedback_max_input));
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
			// 计数按截取后的长度显示
			len = newLen;
		}
		// Either view may be null, and then only that update is skipped. With 42 characters the
		// counter reads 42/250.
		if (activity.hintText != null) {
			activity.hintText.setText(String.format("%d/250", len));
		}
		if (activity.titleBar != null) {
			// The action stays disabled while the box is empty.
			activity.titleBar.setActionTxtEnabled(len > 0);
		}
	}
}
