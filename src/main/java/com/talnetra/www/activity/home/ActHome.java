/*
 * Hosts HomeFragment in the R.id.root container of act_template. On create it detaches every
 * fragment the manager already holds, then reattaches the one tagged with HomeFragment's class
 * name or adds a new one that carries the launch intent's extras. Back presses are left
 * unconsumed, and opening the menu is passed to the parent activity.
 */
package com.talnetra.www.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.myapp.HomeFragment;

/**
 * act=>fragment
 * 
 */
public class ActHome extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.act_template);
	
		// One transaction detaches all existing fragments and then attaches HomeFragment, so after
		// a re-creation only HomeFragment ends up attached.
		FragmentTransaction ft = fm.beginTransaction();
		/*
		 * 隐藏已存在的fragment
		 */
		if (fm.getFragments() != null) {
			for (Fragment fragment : fm.getFragments()) {
				ft.detach(fragment);
			}
		}
		
		Fragment bf = fm.findFragmentByTag(HomeFragment.class.getName());
		if (bf == null) {
			bf = new HomeFragment();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, HomeFragment.class.getName());
		} else
			ft.attach(bf);
		
		// Commits even if the state was already saved, instead of throwing.
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			
			// Returning false without calling super leaves the back key unhandled here, so this
			// activity does not finish itself.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Passes the menu event to the hosting parent activity and returns false so this activity
		// shows no menu of its own.
		Activity window = getParent();
		window.onMenuOpened(featureId, menu);
		return false;
	}
}
