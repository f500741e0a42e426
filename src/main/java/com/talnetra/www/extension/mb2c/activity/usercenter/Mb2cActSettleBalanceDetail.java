/*
 * Hosts the settlement detail fragment in the template layout, passing it the intent extras as its
 * arguments.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentPayOffDetail;

public class Mb2cActSettleBalanceDetail extends BasePopupFragmentActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// Every fragment in fm is detached first, so only the detail fragment stays attached after
		// the commit.
		if (fm.getFragments() != null) {
			for (android.support.v4.app.Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		}
		// The class-name tag reuses a fragment restored after recreation; otherwise a new one is
		// added under R.id.root.
		android.support.v4.app.Fragment bf = fm.findFragmentByTag(FragmentPayOffDetail.class.getName());
		if (bf == null) {
			bf = new FragmentPayOffDetail();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentPayOffDetail.class.getName());
		} else ft.attach(bf);
		// Allowing state loss means the commit does not throw if the activity state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
