/*
 * Shows the return application fragment. The launching intent's extras are passed to it when it is
 * first added; otherwise the existing instance is reattached by tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import java.util.List;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentReturnBusinessApply;

/**
 * 商城退货申请
 */
@SuppressLint("NewApi")
public class Mb2cActReturnGoods extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction transaction = fm.beginTransaction();
		// The null check covers the case where no fragment list is returned. Each listed fragment
		// is detached, including the return fragment itself if present.
		List<Fragment> fms=fm.getFragments();
		if(fms!=null){
			for(Fragment f:fms){
			   transaction.detach(f);
			}
		}
		
		Fragment fragment = fm.findFragmentByTag(FragmentReturnBusinessApply.class.getName());
		if(fragment==null){
			fragment = new FragmentReturnBusinessApply();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.root, fragment, FragmentReturnBusinessApply.class.getName());
		}else{
			// Reattaching rebuilds the view of the fragment detached just above.
			transaction.attach(fragment);
		}
		transaction.commitAllowingStateLoss();
	}
}
