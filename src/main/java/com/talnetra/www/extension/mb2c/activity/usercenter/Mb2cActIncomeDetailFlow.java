/*
 * Hosts the income flow detail fragment in the template layout, passing it the intent extras as
 * its arguments.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentIncomeFlowDetail;

/**
 * 收益流水明细
 * 
 */
public class Mb2cActIncomeDetailFlow extends BasePopupFragmentActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (android.support.v4.app.Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		}
		// Looking up by class-name tag reuses a fragment restored after recreation; otherwise a
		// new one is created and added under R.id.root.
		android.support.v4.app.Fragment bf = fm.findFragmentByTag(FragmentIncomeFlowDetail.class.getName());
		if (bf == null) {
			bf = new FragmentIncomeFlowDetail();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentIncomeFlowDetail.class.getName());
		} else ft.attach(bf);
		// Allowing state loss means the commit does not throw if the activity state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
