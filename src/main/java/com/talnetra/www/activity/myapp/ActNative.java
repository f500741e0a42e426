/*
 * Opens a function screen from a MyAppBundle intent extra. Each failed check (no bundle, no
 * function, no native descriptor) shows an init-data error and finishes the activity; otherwise
 * the native type picks the fragment that fills the root container.
 */
package com.talnetra.www.activity.myapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.common.FunctionTag;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.xmpp.packet.mapp.Function;
import com.talnetra.www.xmpp.packet.mapp.Native;

public class ActNative extends BaseFragmentActivity {
	public static final int ACT_REQUEST_CODE = 10;
	private String functionId;
	private MyAppBundle appBundle;
	private Function mFunction;
	private Native mNative;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		appBundle = getIntent().getParcelableExtra("key_function_myappbundle");
		// The return after finish() is needed because finish() does not stop onCreate, so later
		// checks would still run.
		if (appBundle == null) {
			alertMessage(getString(R.string.txt_init_data_error));
			finish();
			return;
		}
		getIntent().getStringExtra("key_function_id");

		if (mFunction == null) {
			alertMessage(getString(R.string.txt_init_data_error));
			finish();
			return;
		}
		mNative = mFunction.getNative();
		if (mNative == null) {
			alertMessage(getString(R.string.txt_init_data_error));
			finish();
			return;
		}
		mFunction.getFunctionid();
		initTemplates();
	}

	private void initTemplates() {
		Fragment fragment = null;
		// Only the type "COMMENT" maps to a fragment; any other type, including null, leaves
		// fragment null and nothing is added.
		if ("COMMENT".equals(mNative.getType())) {
			fragment = new FragmentComment();
		}
		if (fragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			fragment.setArguments(this.getIntent().getExtras());
			ft.add(R.id.root, fragment, FunctionTag.TAG.BODY.getValue());
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public String getId() {
		return functionId;
	}
}
