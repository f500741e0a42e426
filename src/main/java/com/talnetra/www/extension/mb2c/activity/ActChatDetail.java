/*
 * Hosts FragmentChatDetail in the template layout's root container and passes it the launching
 * intent's extras as arguments. A single transaction in onCreate detaches all present fragments,
 * then adds a new instance or reattaches the one found by tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentChatDetail;

public class ActChatDetail extends BasePopupFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		// Everything is detached first, so after the commit only the fragment found or added below
		// stays attached.
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				ft.detach(f);
			}
		}
		Fragment bf = fm.findFragmentByTag(FragmentChatDetail.class.getName());
		if (bf == null) {
			bf = new FragmentChatDetail();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, FragmentChatDetail.class.getName());
		} else {
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
	}
}
