/*
 * Hosts FragmentFashionCollocation in the template layout's root container and hands it the
 * launching intent's extras as arguments. onCreate does this in one transaction: it detaches every
 * fragment already present, then adds a new instance or reattaches the one found by tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentFashionCollocation;

public class ActAttenCollocation extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				ft.detach(f);
			}
		}
		// The tag is the class name, the same one used when adding. A recreated activity therefore
		// reattaches the restored fragment instead of stacking a second copy.
		Fragment bf = fm.findFragmentByTag(FragmentFashionCollocation.class.getName());
		if (bf == null) {
			bf = new FragmentFashionCollocation();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentFashionCollocation.class.getName());
		} else {
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
	}
}
