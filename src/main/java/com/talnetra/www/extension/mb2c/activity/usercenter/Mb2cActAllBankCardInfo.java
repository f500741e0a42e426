/*
 * Hosts the fragment that lists all bank cards, passing it the intent extras as its arguments.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentChooseBankCardInfo;

/**
 * 显示所有银行卡
 * 
 */
public class Mb2cActAllBankCardInfo extends BaseFragmentActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (android.support.v4.app.Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		}
		// The class name serves as the tag, so a fragment restored after recreation is found and
		// attached again instead of being added twice.
		android.support.v4.app.Fragment bf = fm.findFragmentByTag(FragmentChooseBankCardInfo.class.getName());
		if (bf == null) {
			bf = new FragmentChooseBankCardInfo();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentChooseBankCardInfo.class.getName());
		} else ft.attach(bf);
		// Allowing state loss means the commit does not throw if the activity state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
