/*
 * Shows the shop management fragment alone in the template layout's root container and passes it
 * the launching intent's extras.
 */
package com.talnetra.www.extension.mb2c.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.designer.fragment.FragmentShopManagement;

public class ShopManagementActivity extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		// Every fragment the manager holds is detached first, so after the commit only the
		// management fragment is attached.
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment fragment : fm.getFragments()) {
				ft.detach(fragment);
			}
		}
		// Looking it up by the class-name tag reattaches an instance the manager already holds
		// instead of adding a second one.
		Fragment bf = fm.findFragmentByTag(FragmentShopManagement.class.getName());
		if (bf == null) {
			bf = new FragmentShopManagement();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentShopManagement.class.getName());
		} else {
			ft.attach(bf);
		}
		// Unlike a plain commit, commitAllowingStateLoss does not throw if the state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
