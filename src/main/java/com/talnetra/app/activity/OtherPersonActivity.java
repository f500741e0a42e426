/*
 * Shows another user's page by overriding the parent's init: the parent's onCreate sets the layout
 * and then calls init, which here adds an OtherPersonFragment carrying the "uid" extra instead of
 * a MineFragment.
 */
package com.talnetra.app.activity;

import android.os.Bundle;

import com.talnetra.app.fragment.OtherPersonFragment;
import com.talnetra.www.R;

public class OtherPersonActivity extends PersonalHomePageActivity {

	private OtherPersonFragment otherPersonFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
	}
	
	@Override
	public void intTopBar() {		
	}
	
	@Override
	public void init() {
		// A missing extra is passed on as null.
		String uid = getIntent().getStringExtra("uid");
		otherPersonFragment = new OtherPersonFragment();
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		otherPersonFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, otherPersonFragment).commit();
	}
}
