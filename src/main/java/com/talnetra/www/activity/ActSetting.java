/*
 * Hosts SettingFragment in the root container of act_template. It first detaches every fragment
 * the manager holds, then reattaches the tagged SettingFragment if one exists or adds a new one
 * carrying the intent extras. The transaction commits even after state has been saved.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.SettingFragment;

/**
 * 设置
 */
public class ActSetting extends BasePopupFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment fragment : fm.getFragments()) {
				ft.detach(fragment);
			}
		}

		Fragment bf = fm.findFragmentByTag(SettingFragment.class.getName());
		if (bf == null) {
			bf = new SettingFragment();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, SettingFragment.class.getName());
		} else {
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
	}

}
