/*
 * Shows the join-group fragment inside the template layout's root container. One transaction
 * detaches every fragment already held, then re-attaches the fragment found under its class-name
 * tag or adds a new one, and it is committed even if state was already saved.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentJoinGroup;

public class ActJoinGroup extends BasePopupFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// getFragments can return null before any fragment has been added, so the detach loop is
		// guarded.
		if (fm.getFragments() != null)
			for (Fragment f : fm.getFragments())
				ft.detach(f);
		Fragment mainPage = fm.findFragmentByTag(FragmentJoinGroup.class.getName());
		if (mainPage == null) {
			mainPage = new FragmentJoinGroup();
			// A missing extras bundle is replaced by an empty one, so the fragment gets a non-null
			// arguments bundle.
			mainPage.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
			ft.add(R.id.root, mainPage, FragmentJoinGroup.class.getName());
		} else
			ft.attach(mainPage);
		ft.commitAllowingStateLoss();
	}
}
