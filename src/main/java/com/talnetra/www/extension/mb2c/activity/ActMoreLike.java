/*
 * Shows the more-like fragment in the template layout's root container. Every held fragment is
 * detached, then the fragment tagged with its class name is re-attached, or is created with the
 * launch extras and added under that tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentMoreLike;

public class ActMoreLike extends BasePopupFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);		
		FragmentTransaction ft = fm.beginTransaction();
		if(fm.getFragments() != null)
			for (Fragment f : fm.getFragments()) ft.detach(f);
		Fragment mainPage = fm.findFragmentByTag(FragmentMoreLike.class.getName());
		if (mainPage == null){
			mainPage = new FragmentMoreLike();
			mainPage.setArguments(getIntent().getExtras());
			ft.add(R.id.root, mainPage,FragmentMoreLike.class.getName());
		}else{
			ft.attach(mainPage);
		}
		// commitAllowingStateLoss lets the commit run even after the activity state has been
		// saved.
		ft.commitAllowingStateLoss();
	}
}
