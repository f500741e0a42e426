/*
 * Hosts FragmentClassIfy in the template layout's root container and forwards the launching
 * intent's extras as its arguments. One transaction detaches every existing fragment, then adds a
 * fresh instance or reattaches the one found under its class-name tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentClassIfy;

public class ActClassIfy extends BasePopupFragmentActivity{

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
		Fragment bf = fm.findFragmentByTag(FragmentClassIfy.class.getName());
		if (bf == null) {
			bf = new FragmentClassIfy();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentClassIfy.class.getName());
		} else {
			ft.attach(bf);
		}
		// commitAllowingStateLoss commits even after the activity's state has been saved, at the
		// cost that this change may be missing on restore.
		ft.commitAllowingStateLoss();
	}
}
