package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentShare;

/**
 * Hosts FragmentShare in R.id.root and reuses any restored instance found by its class-name tag.
 */
public class ActShare extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		// Detaching all held fragments first leaves only the share page attached.
		FragmentTransaction ft = fm.beginTransaction();
		if(fm.getFragments() != null)
			for (Fragment f : fm.getFragments()) ft.detach(f);
		Fragment mainPage = fm.findFragmentByTag(FragmentShare.class.getName());
		if (mainPage == null){
			mainPage = new FragmentShare();
			// Arguments are the raw extras, so they are null when the intent has none.
			mainPage.setArguments(getIntent().getExtras());
			ft.add(R.id.root, mainPage,FragmentShare.class.getName());
		}else{
			ft.attach(mainPage);
		}
		ft.commitAllowingStateLoss();
	}
}
