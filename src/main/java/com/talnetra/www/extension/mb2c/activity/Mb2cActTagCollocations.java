/*
 * Hosts the tag collocation fragment in the shared act_template layout. It is created once with
 * the intent extras and reattached by class-name tag on recreation.
 */
package com.talnetra.www.extension.mb2c.activity;

import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentTagCollocation;

public class Mb2cActTagCollocations extends BasePopupFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction transaction = fm.beginTransaction();
		List<Fragment> fms=fm.getFragments();
		if(fms!=null){
			for(Fragment f:fms){
			   transaction.detach(f);
			}
		}
		
		// The same class-name string is used for the lookup and for the add below, so both must
		// stay in step or a second copy gets added.
		Fragment fragment = fm.findFragmentByTag(FragmentTagCollocation.class.getName());
		if(fragment==null){
			fragment = new FragmentTagCollocation();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.root, fragment, FragmentTagCollocation.class.getName());
		}else{
			transaction.attach(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

}
