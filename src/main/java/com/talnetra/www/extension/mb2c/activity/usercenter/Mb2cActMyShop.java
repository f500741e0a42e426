/*
 * Hosts the shop fragment in the template layout and keeps it in the field bf, passing it the
 * intent extras as its arguments.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.usercenter.FragmentMyShop;

/**
 * 我的店铺
 */
public class Mb2cActMyShop extends BasePopupFragmentActivity {
	/**
	 * Holds the shop fragment once onCreate has run; it is null before that.
	 */
	android.support.v4.app.Fragment bf = null;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (android.support.v4.app.Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		}
		// The class-name tag finds a fragment restored after recreation; only when none exists is
		// a new one added.
		bf = fm.findFragmentByTag(FragmentMyShop.class.getName());
		if (bf == null) {
			bf = new FragmentMyShop();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentMyShop.class.getName());
		} else
			ft.attach(bf);
		// Allowing state loss means the commit does not throw if the activity state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
