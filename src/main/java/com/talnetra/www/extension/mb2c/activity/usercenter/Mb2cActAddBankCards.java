/*
 * Hosts the add-bank-card fragment in the template layout, passing it the intent extras as its
 * arguments.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentAddBankCards;

/**
 * 添加银行卡
 * 
 */
public class Mb2cActAddBankCards extends BasePopupFragmentActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// Detaching every fragment in fm clears the ones restored after recreation, so that only
		// the tagged fragment is attached again.
		if (fm.getFragments() != null) {
			for (android.support.v4.app.Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		}
		android.support.v4.app.Fragment bf = fm.findFragmentByTag(FragmentAddBankCards.class.getName());
		if (bf == null) {
			bf = new FragmentAddBankCards();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentAddBankCards.class.getName());
		} else ft.attach(bf);
		// Allowing state loss means the commit does not throw if the activity state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
