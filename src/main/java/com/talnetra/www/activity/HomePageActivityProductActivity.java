/*
 * Hosts FragmentHomePageProduct in a popup-enabled activity. onCreate sets the template layout,
 * which also builds the banner, then in one transaction detaches every fragment the manager holds
 * and shows this fragment.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.designer.fragment.FragmentHomePageProduct;

public class HomePageActivityProductActivity extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment fragment : fm.getFragments()) {
				ft.detach(fragment);
			}
		}

		// Found by class-name tag: a new instance gets the intent extras as arguments, and an
		// existing one is reattached after the detach loop.
		Fragment bf = fm.findFragmentByTag(FragmentHomePageProduct.class.getName());
		if (bf == null) {
			bf = new FragmentHomePageProduct();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentHomePageProduct.class.getName());
		}else
			ft.attach(bf);
		ft.commitAllowingStateLoss();
	}

}
