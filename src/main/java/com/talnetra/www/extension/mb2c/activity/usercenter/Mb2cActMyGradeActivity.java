/*
 * Hosts the grade fragment in the template layout, passing it the intent extras as its arguments.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.usercenter.FragmentMyGrade;

/**
 * 我的力派
 * 
 */
public class Mb2cActMyGradeActivity extends BasePopupFragmentActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// Every fragment in fm is detached first, so only the grade fragment is attached once this
		// transaction commits.
		if (fm.getFragments() != null) {
			for (android.support.v4.app.Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		}
		// The class-name tag finds a fragment restored after recreation, so it is attached again
		// rather than duplicated.
		android.support.v4.app.Fragment bf = fm.findFragmentByTag(FragmentMyGrade.class.getName());
		if (bf == null) {
			bf = new FragmentMyGrade();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentMyGrade.class.getName());
		} else ft.attach(bf);
		ft.commitAllowingStateLoss();
	}
}
