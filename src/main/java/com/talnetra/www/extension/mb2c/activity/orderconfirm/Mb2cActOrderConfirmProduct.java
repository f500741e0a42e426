/*
 * Hosts a FragmentOrderProduct in the template layout's root container and hands it the launching
 * intent's extras as its arguments.
 */
package com.talnetra.www.extension.mb2c.activity.orderconfirm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.orderconfirm.FragmentOrderProduct;

public class Mb2cActOrderConfirmProduct extends BaseFragmentActivity {
  	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// Any fragments the manager already holds are detached before the product fragment is
		// added or reattached.
		if(fm.getFragments() != null)
			for(Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		// A fragment restored under this class-name tag is reattached instead of being created a
		// second time.
		Fragment  bf = fm.findFragmentByTag(FragmentOrderProduct.class.getName());
		if(bf == null){
			bf = new FragmentOrderProduct();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root,bf, FragmentOrderProduct.class.getName());
		}else{
			ft.attach(bf);
		}
		// Allowing state loss means the commit does not throw after the state has been saved.
		ft.commitAllowingStateLoss();
	}

}
