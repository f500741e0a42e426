/*
 * Shows the group-name editing fragment in the template layout's root container. Every fragment
 * already held is detached, then the fragment tagged with its class name is re-attached if it
 * survived a recreation, or is created with the launch extras as arguments and added under that
 * tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentModifyGroupName;

public class ActModifyGroupName extends BasePopupFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);		
		FragmentTransaction ft = fm.beginTransaction();
		if(fm.getFragments() != null)
			for (Fragment f : fm.getFragments()) ft.detach(f);
		Fragment mainPage = fm.findFragmentByTag(FragmentModifyGroupName.class.getName());
		if (mainPage == null){
			mainPage = new FragmentModifyGroupName();
			mainPage.setArguments(getIntent().getExtras());
			ft.add(R.id.root, mainPage,FragmentModifyGroupName.class.getName());
		}else{
			ft.attach(mainPage);
		}
		ft.commitAllowingStateLoss();
	}
}
