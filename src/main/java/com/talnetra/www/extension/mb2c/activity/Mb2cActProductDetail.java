/*
 * Hosts the product-detail fragment in the act_template layout, and reuses it by its class-name
 * tag instead of adding a second copy when the activity is recreated.
 */
package com.talnetra.www.extension.mb2c.activity;

import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentProductDetailNew2;

/**
 * 商品详情
 *
 */
public class Mb2cActProductDetail extends BasePopupFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		// One transaction detaches every fragment it currently lists, then adds or reattaches the
		// target. If the target already exists, it is detached and reattached within this same
		// transaction.
		FragmentTransaction transaction = fm.beginTransaction();
		List<Fragment> fms=fm.getFragments();
		if(fms!=null){
			for(Fragment f:fms){
			   transaction.detach(f);
			}
		}
		
		Fragment fragment = fm.findFragmentByTag(FragmentProductDetailNew2.class.getName());
		if(fragment==null){
			fragment = new FragmentProductDetailNew2();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.root, fragment, FragmentProductDetailNew2.class.getName());
		}else{
			transaction.attach(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

}
