/*
 * Displays FragmentLogistics in act_template. Restored fragments are detached, and the one tagged
 * with this class name is reused or created fresh from the intent extras.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myorder.FragmentLogistics;

/**
 * 物流详情
 * 
 */
public class Mb2cActLogisticsDetail extends BasePopupFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// The list is null when no fragments exist yet, so the loop only runs after a recreation
		// or once fragments have been added.
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				ft.detach(f);
			}
		}

		Fragment fragment = fm.findFragmentByTag(FragmentLogistics.class.getName());
		if (fragment == null) {
			fragment = new FragmentLogistics();
			fragment.setArguments(this.getIntent().getExtras());
			ft.add(R.id.root, fragment, FragmentLogistics.class.getName());
		} else {
			ft.attach(fragment);
		}

		ft.commitAllowingStateLoss();
	}
}
