/*
 * Edits the user's nickname. initViews pre-fills the edit box from the "key_name" extra and wires
 * the clear button and text watcher. initTitleBar adds a finish action and prepares the loading
 * dialog. submitNickname validates the trimmed text and then sends it with
 * ApiClient.updateProfile, where the nickname is the only non-null argument.
 * NicknameModifyCallback receives the result.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.LimitEmojiEditText;
import com.talnetra.app.view.widget.TopTitleBarView;

public class ActNicknameModify extends UBaseActivity {
	protected LimitEmojiEditText nicknameEdit;
	protected View clearButton;
	protected TopTitleBarView titleBar;
	
	/**
	 * Computes a weighted length: each char that UUtil.containsChinese accepts counts 2, and any
	 * other char counts 1. Null or empty text gives 0. For example, "ab" followed by two such
	 * chars gives 6.
	 */
	protected int getNicknameLength(String text){
		int count = 0;
		if(!TextUtils.isEmpty(text)){
			for(char c :text.toCharArray()){
				if(UUtil.containsChinese(String.valueOf(c))){
					count +=2;
				} else{
					count ++;
				}
			}
		}
		return count;
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) this.findViewById(R.id.title_bar_view);
		titleBar.setActionBtn1Visibility(View.GONE);
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setBackVisibility(View.VISIBLE);
		titleBar.setTitle(getString(R.string.modify_nickname));
		titleBar.setActionText(getString(R.string.finish),new NicknameClickListener(this));
		createLoadingDialog(getString(R.string.now_submitting), true);
	}

	public void initViews() {
		nicknameEdit = (LimitEmojiEditText) this.findViewById(R.id.nickname_edit);
		Intent intent = getIntent();
		String key_name = intent.getStringExtra("key_name");
		nicknameEdit.setText(key_name);
		clearButton = this.findViewById(R.id.clear_button);
		clearButton.setOnClickListener(new NicknameClearListener(this));
		// The clear button is shown only when there is starting text.
		clearButton.setVisibility(UUtil.isEmptyOrNull(key_name)
				? View.GONE : View.VISIBLE);
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
		Editable etext = nicknameEdit.getText();
		// Places the cursor after the last character of the pre-filled text.
		Selection.setSelection(etext, nicknameEdit.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_nickname_modify);
		// initViews must run first so nicknameEdit exists before the title action can
		// submit it.
		initViews();
		initTitleBar();
	}

	protected void submitNickname() {
		String nickname = nicknameEdit.getText().toString().trim();
		// Checks run in order: empty, then UUtil.isValidText, then weighted length over 16. Each
		// failure shows a warning toast and sends nothing. For example, 8 double-counted chars
		// weigh 16 and pass, while 9 weigh 18 and are rejected.
		if(TextUtils.isEmpty(nickname)){
			(CustomToast.makeText(this, getResources().getString(R.string.empty_nickname_tips),CustomToast.TOAST_WARNING)).show();
		} else if(!UUtil.isValidText(nickname)){
			(CustomToast.makeText(this, getResources().getString(R.string.input_valid_nickname_tips),CustomToast.TOAST_WARNING)).show();
		} else if(getNicknameLength(nickname)>16){
			(CustomToast.makeText(this, getResources().getString(R.string.nickname_too_long_tips),CustomToast.TOAST_WARNING)).show();
		} else{
			// This dialog was created by createLoadingDialog in initTitleBar.
			showLoadingDialog();
			ApiClient.updateProfile(nickname, null, null, null, null, null,null, null, null,null, null,
					new NicknameModifyCallback(this));
		}
	}
}
