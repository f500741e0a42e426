/*
 * Shows one ImIndexContactFragment in the root container of a popup activity, reusing an existing
 * instance found by its class-name tag instead of adding a duplicate.
 */
package com.talnetra.www.activity.myapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;

public class ActImIndexContact extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();

		// getFragments() may return null when the manager holds no fragments, so the detach loop
		// is guarded.
		if (fm.getFragments() != null) {
			for (Fragment fg : fm.getFragments()) {
				ft.detach(fg);
			}
		}
		Fragment fragment = fm.findFragmentByTag(ImIndexContactFragment.class.getName());
		if (fragment == null) {
			fragment = new ImIndexContactFragment();
			fragment.setArguments(this.getIntent().getExtras());
			ft.add(R.id.root, fragment, ImIndexContactFragment.class.getName());
		} else {
			ft.attach(fragment);
		}
		ft.commitAllowingStateLoss();
	}
}
