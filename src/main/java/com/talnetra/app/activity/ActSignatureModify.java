/*
 * Edits the personal signature. initViews fills the edit box from the "key_signature" extra and
 * creates a cancelable loading dialog. A save click trims the text into signatureText and sends it
 * with ApiClient.updateProfile, with the signature as the only non-null argument.
 * SignatureModifyCallback handles the reply.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.view.widget.TopTitleBarView;

public class ActSignatureModify extends UBaseActivity implements View.OnClickListener{

	LoadingDialog submitDialog;
	EditText signatureEdit;
    
    private InputMethodManager inputMethodManager;
    
    private Button saveButton;
    
    /**
     * Set just before each submit, so submitSignature sends the latest trimmed text.
     */
    private String signatureText = "";
    
    private void submitSignature() {
    	submitDialog.show();
    	ApiClient.updateProfile(null, this.signatureText, null, null, null, null,null, null, null,null, null,
				new SignatureModifyCallback(this));
	}

	public void initTitleBar() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.title_bar_view);
        titleBar.setTitle(this.getString(R.string.personal_signature));
        titleBar.setActionBtn0Visibility(View.INVISIBLE);
	}

	public void initViews() {
		signatureEdit = (EditText) findViewById(R.id.signature_edit);
		saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		// A missing extra becomes an empty string, so the box starts empty.
		String signatureStr = getIntent().getStringExtra("key_signature") ==null?"":getIntent().getStringExtra("key_signature");
		signatureEdit.setText(signatureStr);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		submitDialog = new LoadingDialog(this, getString(R.string.now_submitting));
		// Because the dialog is cancelable, the back key can dismiss it while the request is
		// pending.
		submitDialog.setCancelable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_signature_modify);
		// The dialog is created in initViews, so it must run before any save click.
		initViews();
		initTitleBar();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			// Empty input is not rejected, so an empty signature is sent as is.
			signatureText = signatureEdit.getText().toString().trim();
			Log.i("tag", "个性签名："+signatureText);
			submitSignature();
			break;

		default:
			break;
		}
		
	}
	
	}
