/*
 * Hosts a FoundFragment in R.id.fragmentLayout. The top-bar hook is empty, and init reuses a
 * fragment already in the container or adds a new one.
 */
package com.talnetra.app.activity;

import android.os.Bundle;

import com.talnetra.app.fragment.FoundFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.www.R;

public class FoundActivity extends UBaseFragmentActivity implements IInt{

    private FoundFragment foundFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.u_activity_found);
	    init() ;
	}
	
	@Override
	public void intTopBar() {
		
		
	}

	@Override
	public void init() {
		// The lookup also assigns the field, so foundFragment refers to the restored fragment
		// whenever one exists.
		foundFragment = (FoundFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
		if (foundFragment != null) {
			return;
		}
		foundFragment = new FoundFragment();
		
		// Added only when no fragment was restored into the container, so a recreate keeps the
		// existing one.
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, foundFragment).commit();
		
	}

}
