/*
 * Displays the withdrawal password fragment inside the root container of act_template. It is
 * created from the intent extras, or reattached when already present under its tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentWithDrawalPwd;

/**
 * 提现密码
 */
public class Mb2cActWithDrawPwd extends BasePopupFragmentActivity{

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
		
		Fragment fragment = fm.findFragmentByTag(FragmentWithDrawalPwd.class.getName());
		if(fragment==null){
			// It is created only when no fragment with this tag exists, which keeps one instance
			// across recreation.
			fragment = new FragmentWithDrawalPwd();
			fragment.setArguments(getIntent().getExtras());
			transaction.add(R.id.root, fragment, FragmentWithDrawalPwd.class.getName());
		}else{
			transaction.attach(fragment);
		}
		// The commit is scheduled rather than run at once, so the fragment appears after onCreate
		// returns, not on this line.
		transaction.commitAllowingStateLoss();
	}
}
