package com.talnetra.app.activity;

import android.os.Bundle;

import com.talnetra.app.fragment.FoundFragment;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.www.R;

/**
 * Shell activity that only hosts a FoundFragment; intTopBar is left empty.
 */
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
		foundFragment = new FoundFragment();
		
		// Added on every onCreate without checking the saved state, so a recreate adds a further
		// fragment.
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentLayout, foundFragment).commit();
		
	}

}
