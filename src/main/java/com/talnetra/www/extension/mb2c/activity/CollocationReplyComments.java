/*
 * Hosts FragmentCollocationReplyComment as the only attached fragment in the act_template layout.
 * onCreate detaches every fragment fm lists, then re-attaches the instance stored under the
 * class-name tag or adds a new one carrying the launching intent's extras, all in one transaction.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentCollocationReplyComment;

public class CollocationReplyComments extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();

        // getFragments can be null before any fragment exists, so the loop is guarded; after
        // recreation it lists the restored fragments.
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                ft.detach(f);
            }
        }
        
        Fragment fragment = fm.findFragmentByTag(FragmentCollocationReplyComment.class.getName());
        if (fragment == null) {
        	fragment = new FragmentCollocationReplyComment();
        	fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentCollocationReplyComment.class.getName());
        }else {
            ft.attach(fragment);
        }

		ft.commitAllowingStateLoss();
	}
}
