/*
 * Hosts a single group-code fragment the same way. It detaches every listed fragment, then
 * reattaches the one tagged with the class name or adds a new one carrying the intent extras.
 */
package com.talnetra.www.extension.mb2c.activity.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentGroupCode;

public class ActGroupCode extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction fmTransaction = fm.beginTransaction();
        if (fm.getFragments() != null){
	    	for(Fragment f:fm.getFragments()){
				fmTransaction.detach(f);
	    	}
        }
		Fragment fragment = fm.findFragmentByTag(FragmentGroupCode.class.getName());
		if(fragment == null) {
        	fragment = new FragmentGroupCode();
        	fragment.setArguments(getIntent().getExtras());
            fmTransaction.add(R.id.root, fragment, FragmentGroupCode.class.getName());
        } else {
        	fmTransaction.attach(fragment);
        }
		// Allowing state loss lets this commit go through even if state has already been saved,
		// where a plain commit would throw.
		fmTransaction.commitAllowingStateLoss();
	}
}
