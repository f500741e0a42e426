/*
 * Hosts the feedback fragment in the template layout, passing it the intent extras as its
 * arguments.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentFeedBackResquestion;

/**
 * 意见反馈
 */
public class Mb2cActFreedBackResquestion extends BaseFragmentActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// Every fragment in fm is detached first, so that only the tagged feedback fragment ends
		// up attached.
		if (fm.getFragments() != null) {
			for (android.support.v4.app.Fragment fragment : fm.getFragments())
				ft.detach(fragment);
		}
		android.support.v4.app.Fragment bf = fm.findFragmentByTag(FragmentFeedBackResquestion.class.getName());
		if (bf == null) {
			bf = new FragmentFeedBackResquestion();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentFeedBackResquestion.class.getName());
		} else
			ft.attach(bf);
		// Allowing state loss means the commit does not throw if the activity state has already
		// been saved.
		ft.commitAllowingStateLoss();
	}
}
