/*
 * Hosts a FragmentConfirmOrder in the template layout's root container, passing along the
 * launching intent's extras as the fragment's arguments.
 */
package com.talnetra.www.extension.mb2c.activity.orderconfirm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.orderconfirm.FragmentConfirmOrder;

public class Mb2cActConfirmOrder extends BasePopupFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		
		FragmentTransaction ft = fm.beginTransaction();
		// Every fragment the manager already holds is detached first, so only the confirm-order
		// fragment ends up attached.
		if(fm.getFragments() != null)
			for(Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		Fragment  bf = fm.findFragmentByTag(FragmentConfirmOrder.class.getName());
		if(bf == null){
			bf = new FragmentConfirmOrder();
			// Arguments are set only on a new instance. A reattached fragment keeps the arguments
			// it was created with.
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root,bf, FragmentConfirmOrder.class.getName());
		}else{
			ft.attach(bf);
		}
		// Allowing state loss means the commit does not throw if the activity's state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
