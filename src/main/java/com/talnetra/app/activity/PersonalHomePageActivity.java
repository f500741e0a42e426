/*
 * Shows the personal home page by placing a MineFragment, created with "isback" set to true, in
 * the fragmentLayout container. onCreate sets the layout first and then calls init, which
 * subclasses may override.
 */
package com.talnetra.app.activity;

import android.os.Bundle;

import com.talnetra.app.fragment.MineFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.www.R;

public class PersonalHomePageActivity extends UBaseFragmentActivity implements IInt {
	private MineFragment mineFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_personal_home_page);
		init();
	}
	
	@Override
	public void intTopBar() {		
	}
	
	@Override
	public void init() {
		// A MineFragment already in the container, as after recreation, is reused instead of
		// adding a second one.
		if (getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) instanceof MineFragment) {
			mineFragment = (MineFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
			return;
		}
		mineFragment = new MineFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isback", true);
		mineFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, mineFragment).commit();
	}
}
