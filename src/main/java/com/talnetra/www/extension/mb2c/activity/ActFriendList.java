/*
 * Hosts ImIndexContactFragment in the template layout's root container and passes the launching
 * intent's extras as arguments. One transaction detaches every present fragment, then adds a new
 * instance or reattaches the one found by tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.activity.myapp.ImIndexContactFragment;

public class ActFriendList extends BaseFragmentActivity {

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
		// The tag is the class name, matching the add below, so after recreation the restored
		// fragment is reattached instead of a second one being added.
		Fragment bf = fm.findFragmentByTag(ImIndexContactFragment.class.getName());
		if (bf == null) {
			bf = new ImIndexContactFragment();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, ImIndexContactFragment.class.getName());
		} else {
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
	}
}
