/*
 * Hosts FragmentFansOrAttenList in the template layout's root container and hands it the launching
 * intent's extras. onCreate detaches all present fragments in one transaction, then adds a new
 * instance or reattaches the one found under its class-name tag. The public constants are not read
 * in this class.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentFansOrAttenList;

public class ActFansOrAtten extends BaseFragmentActivity {

	public static final String KEY_SHOW_CONCERN_BTN = "key_show_concern_btn";

	public static final int HDL_FANS_STAFF = 0;
	public static final int HEL_ATTEN_STAFF = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);

		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				ft.detach(f);
			}
		}
		Fragment bf = fm.findFragmentByTag(FragmentFansOrAttenList.class.getName());
		if (bf == null) {
			bf = new FragmentFansOrAttenList ();
			// Extras are passed on as given, so an intent without extras leaves the fragment with
			// null arguments.
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentFansOrAttenList.class.getName());
		} else {
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
	}
}
