/*
 * Shows the earnings fragment in the template layout's root container and passes a returned cash
 * password into it. On creation it detaches every held fragment, then re-attaches the tagged
 * fragment or adds a new one with a fixed title and a back-button flag. The hosted fragment is
 * kept in bf so that onActivityResult can reach it.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentMyEarnings;

public class ActMyEarnings extends BasePopupFragmentActivity {
	Fragment bf = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);
		FragmentTransaction ft = fm.beginTransaction();
		if(fm.getFragments() != null)
			for (Fragment f : fm.getFragments()) ft.detach(f);
		bf = fm.findFragmentByTag(FragmentMyEarnings.class.getName());
		if (bf == null){
			bf = new FragmentMyEarnings();
			Bundle b = new Bundle();
			b.putString("key_title", "我的收益");
			b.putBoolean("key_function_show_back", true);
			bf.setArguments(b);
			ft.add(R.id.root, bf,FragmentMyEarnings.class.getName());
		}else{
			ft.attach(bf);
		}
		ft.commitAllowingStateLoss();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 1 is handled; its updatepwd extra, unless
		// Utils.stringIsNull reports it, is set as the cash password on the fragment's
		// querySellerRespon.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			Bundle a = data.getExtras();
			String pwd = a.getString("updatepwd");
			if(!Utils.stringIsNull(pwd) && null != bf) {
				((FragmentMyEarnings)bf).querySellerRespon.setCashPassWord(pwd);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
