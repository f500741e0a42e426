/*
 * Shows a FragmentFriendRequest in R.id.root, passing the intent's extras as its arguments, or an
 * empty Bundle when there are none. A tagged instance already held by fm is reattached instead of
 * recreated.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.fragment.FragmentFriendRequest;

public class ActFriendRequest extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		// Every fragment the manager holds is detached first, so after the commit only the
		// friend-request fragment is attached.
		if(fm.getFragments() != null){
			for(Fragment f : fm.getFragments()){
				ft.detach(f);
			}
		}
		Fragment fg = fm.findFragmentByTag(FragmentFriendRequest.class.getName());
		if(fg == null){
			fg = new FragmentFriendRequest();
			fg.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
			ft.add(R.id.root, fg, FragmentFriendRequest.class.getName());
		} else {
			ft.attach(fg);
		}
		ft.commitAllowingStateLoss();
	}
	
}
