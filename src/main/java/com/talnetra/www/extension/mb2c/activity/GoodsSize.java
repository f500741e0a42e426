/*
 * Displays FragmentSpecGuide in act_template's R.id.root container through a detach,
 * find-or-create and commit sequence on one transaction.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.productdetail.FragmentSpecGuide;

public class GoodsSize extends BaseFragmentActivity {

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
        
        Fragment fragment = fm.findFragmentByTag(FragmentSpecGuide.class.getName());
        if (fragment == null) {
        	fragment = new FragmentSpecGuide();
        	// If the intent carries no extras, getExtras returns null and the fragment starts with
        	// null arguments.
        	fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentSpecGuide.class.getName());
        }else {
            // The loop above detached this same fragment, and attaching it later in the
            // transaction leaves it attached; it keeps the arguments it was first created with,
            // not the current intent's.
            ft.attach(fragment);
        }

		ft.commitAllowingStateLoss();
	}
}
