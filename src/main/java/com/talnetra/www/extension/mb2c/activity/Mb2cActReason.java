/*
 * Displays the return or refund reason list fragment, and passes the launching intent's extras to
 * it as arguments on first creation.
 */
package com.talnetra.www.extension.mb2c.activity;

import java.util.List;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentReason;

/**
 *
 *退换货费退原因列表界面
 */
@SuppressLint("NewApi")
public class Mb2cActReason extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);

		FragmentTransaction transaction = fm.beginTransaction();
		// Detaching first means that after the commit only the reason fragment stays attached in
		// this activity.
		List<Fragment> fms=fm.getFragments();
		if(fms!=null){
			for(Fragment f:fms){
			   transaction.detach(f);
			}
		}
		
		Fragment fragment = fm.findFragmentByTag(FragmentReason.class.getName());
		if(fragment==null){
			fragment = new FragmentReason();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.root, fragment, FragmentReason.class.getName());
		}else{
			transaction.attach(fragment);
		}
		// This allows the commit after state has been saved, but the change then may not survive a
		// restore of the activity.
		transaction.commitAllowingStateLoss();
	}
	

	
}
