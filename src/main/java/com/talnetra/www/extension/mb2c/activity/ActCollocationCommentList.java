/*
 * Hosts FragmentCollocationCommentList in the template layout's root container and gives it the
 * launching intent's extras as arguments. A single transaction detaches the existing fragments,
 * then adds a new instance or reattaches the one found by tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentCollocationCommentList;

public class ActCollocationCommentList extends BaseFragmentActivity{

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
		// The class name serves as the tag both here and in add, so a restored fragment is found
		// and reattached rather than duplicated.
		Fragment bf = fm.findFragmentByTag(FragmentCollocationCommentList.class.getName());
		if (bf == null) {
			bf = new FragmentCollocationCommentList();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentCollocationCommentList.class.getName());
		} else {
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
	}
}
