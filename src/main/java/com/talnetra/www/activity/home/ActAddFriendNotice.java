/*
 * Shows the add-friend-notice fragment inside R.id.root: one transaction detaches every fragment
 * fm holds, then reattaches the fragment tagged with its class name or adds a new one.
 */
package com.talnetra.www.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentAddFriendNotice;

/**
 * 我的好友邀请
 * 
 */
public class ActAddFriendNotice extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
	
		final FragmentTransaction beginTransaction = fm.beginTransaction();
		/*
		 * 隐藏已存在的fragment
		 */
		if (fm.getFragments() != null) {
			for (Fragment f : fm.getFragments()) {
				beginTransaction.detach(f);
			}
		}
		
		// Tagging by class name lets a restored fragment be reattached rather than added a second
		// time.
		Fragment fragment = fm.findFragmentByTag(FragmentAddFriendNotice.class.getName());
		if (fragment == null) {
			fragment = new FragmentAddFriendNotice();
			// Intent extras reach the fragment only when it is first created.
			fragment.setArguments(getIntent().getExtras());
			beginTransaction.add(R.id.root, fragment, FragmentAddFriendNotice.class.getName());
		} else {
			beginTransaction.attach(fragment);
		}
		
		beginTransaction.commitAllowingStateLoss();

	}
}
