/*
 * Hosts the multi-image chooser fragment in R.id.root, reusing an instance found by its class-name
 * tag instead of adding a second one.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.FragmentMultiChooseImage;

import java.util.List;

public class ActMultiChooseImage extends BaseFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		List<Fragment> fragments = fm.getFragments();
		// Fragments already present, such as ones restored after recreation, are detached first;
		// if the chooser is among them, the attach below in the same transaction leaves it
		// attached.
		if(fm.getFragments() != null){
			for(Fragment fragment : fragments){
				ft.detach(fragment);
			}
		}
		Fragment multiChooseFragment = fm.findFragmentByTag(FragmentMultiChooseImage.class.getName());
        if(multiChooseFragment == null){
			multiChooseFragment = new FragmentMultiChooseImage();
			ft.add(R.id.root, multiChooseFragment, FragmentMultiChooseImage.class.getName());
		} else {
			ft.attach(multiChooseFragment);
		}
		ft.commitAllowingStateLoss();
	}
}
