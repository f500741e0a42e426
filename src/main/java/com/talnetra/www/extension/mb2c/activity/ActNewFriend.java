/*
 * Shows the new-friend fragment in the template layout's root container, on the non-popup base
 * activity. Every held fragment is detached, then the fragment tagged with its class name is
 * re-attached, or is created with the launch extras and added under that tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentNewFriend;

public class ActNewFriend extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		if(fm.getFragments() != null)
			for (Fragment fragment : fm.getFragments()) {
				ft.detach(fragment);
			}
		Fragment bf = fm.findFragmentByTag(FragmentNewFriend.class.getName());
		if (bf == null) {
			bf = new FragmentNewFriend();			
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf,FragmentNewFriend.class.getName());
		} else {
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
	}
}
