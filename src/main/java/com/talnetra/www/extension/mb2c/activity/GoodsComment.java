/*
 * Shows FragmentProductComment in act_template. A copy that survives recreation is found by its
 * class-name tag and reused; otherwise one is created from the intent extras. All other listed
 * fragments are detached first, so only this one stays attached.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.productdetail.FragmentProductComment;

public class GoodsComment extends BaseFragmentActivity {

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
        
        // The fully qualified class name stays the same across recreation, so this lookup finds
        // the restored copy instead of adding a duplicate.
        Fragment fragment = fm.findFragmentByTag(FragmentProductComment.class.getName());
        if (fragment == null) {
        	fragment = new FragmentProductComment();
        	fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentProductComment.class.getName());
        }else {
            ft.attach(fragment);
        }

		ft.commitAllowingStateLoss();
	}
}
