/*
 * Hosts FragmentGroupMemberInfo in the template layout's root container and hands it the launching
 * intent's extras as arguments. onCreate detaches every fragment present, then adds a new instance
 * or reattaches the one found by tag, all in one transaction.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentGroupMemberInfo;

public class ActGroupMemberInfo extends BasePopupFragmentActivity{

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
		Fragment bf = fm.findFragmentByTag(FragmentGroupMemberInfo.class.getName());
		if (bf == null) {
			bf = new FragmentGroupMemberInfo();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentGroupMemberInfo.class.getName());
		} else {
			ft.attach(bf);
		}
		// commitAllowingStateLoss still commits if the activity state was already saved, accepting
		// that this change may be lost on restore.
		ft.commitAllowingStateLoss();
	}
	
	
}
