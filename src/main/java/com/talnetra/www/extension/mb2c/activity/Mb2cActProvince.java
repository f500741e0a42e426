/*
 * Shows the region fragment for a three-level address picker, which is created from the intent
 * extras or reattached by tag. The back key goes to that fragment instead of finishing the
 * activity.
 */
package com.talnetra.www.extension.mb2c.activity;

import java.util.List;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.receiveraddress.FragmentRegionArea;

/**
 *
 *商城收货地址三级联动界面
 */
@SuppressLint("NewApi")
public class Mb2cActProvince extends BasePopupFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);

		FragmentTransaction transaction = fm.beginTransaction();
		List<Fragment> fms=fm.getFragments();
		if(fms!=null){
			for(Fragment f:fms){
			   transaction.detach(f);
			}
		}
		
		// The class-name tag is also the lookup key in onKeyDown, so changing it here breaks how
		// the back key reaches the fragment.
		Fragment fragment = fm.findFragmentByTag(FragmentRegionArea.class.getName());
		if(fragment==null){
			fragment = new FragmentRegionArea();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.root, fragment, FragmentRegionArea.class.getName());
		}else{
			transaction.attach(fragment);
		}
		transaction.commitAllowingStateLoss();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of the back key is consumed, and it returns true even when the fragment
		// is missing. setOnView decides what back does. Other keys and actions return false.
		if( event.getAction() == KeyEvent.ACTION_DOWN){
			if(keyCode == KeyEvent.KEYCODE_BACK){
				 Fragment fragment = fm.findFragmentByTag(FragmentRegionArea.class.getName());
				 if(fragment!=null){
					 FragmentRegionArea regionArea=(FragmentRegionArea)fragment;
					 regionArea.setOnView();
				 }
				 return true;
         	}
		}
		return false;
	}
	

	
}
