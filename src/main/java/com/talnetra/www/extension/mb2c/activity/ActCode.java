/*
 * Hosts FragmentCode in the template layout's root container, with the launching intent's extras
 * as arguments. onCreate detaches all present fragments, then adds a new instance or reattaches
 * the one found by its class-name tag, in one transaction.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentCode;

public class ActCode extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction beginTransaction = this.fm.beginTransaction();
		if (this.fm.getFragments() != null) {
			for (Fragment f : this.fm.getFragments()) {
				beginTransaction.detach(f);
			}
		}
		Fragment fragment = this.fm.findFragmentByTag(FragmentCode.class.getName());
		if (fragment == null) {
			fragment = new FragmentCode();
			// Missing extras are replaced by an empty Bundle, so the fragment always receives
			// non-null arguments.
			fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
			beginTransaction.add(R.id.root, fragment, FragmentCode.class.getName());
		} else {
			beginTransaction.attach(fragment);
		}
		beginTransaction.commitAllowingStateLoss();

	}


}
