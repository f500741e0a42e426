/*
 * Hosts the seller balance detail fragment. The intent extras are passed on first creation;
 * otherwise the existing fragment under its class-name tag is reattached.
 */
package com.talnetra.www.extension.mb2c.activity;

import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentWxSellerBalanceDetail;

/**
 * 微店卖家余额明细
 *
 */
public class Mb2cActWxSellerBalanceDetail extends BasePopupFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction transaction = fm.beginTransaction();
		// Every fragment returned here is detached, so after the commit this activity shows only
		// the balance detail fragment.
		List<Fragment> fms=fm.getFragments();
		if(fms!=null){
			for(Fragment f:fms){
			   transaction.detach(f);
			}
		}
		
		Fragment fragment = fm.findFragmentByTag(FragmentWxSellerBalanceDetail.class.getName());
		if(fragment==null){
			fragment = new FragmentWxSellerBalanceDetail();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.root, fragment, FragmentWxSellerBalanceDetail.class.getName());
		}else{
			// The attach undoes the detach queued above for this same fragment.
			transaction.attach(fragment);
		}
		transaction.commitAllowingStateLoss();
	}
}
