/*
 * Shows one discussion-group detail fragment in the template layout. On each creation it detaches
 * every fragment in the list from fm. It then reattaches the fragment tagged with the class name,
 * or adds a new one that receives the launching intent's extras, and commits allowing state loss.
 */
package com.talnetra.www.extension.mb2c.activity.group;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentDiscussGroupDetail;

/**
 * 讨论组详细
 */
public class ActDiscussGroupDetail extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction fmTransaction = fm.beginTransaction();
        if (fm.getFragments() != null){
	    	for(Fragment f:fm.getFragments()){
				fmTransaction.detach(f);
	    	}
        }
        // The tag is the fragment's class name, so a fragment restored after recreation is found
        // here and reattached rather than added a second time.
        Fragment fragment = fm.findFragmentByTag(FragmentDiscussGroupDetail.class.getName());
        if(fragment == null) {
        	fragment = new FragmentDiscussGroupDetail();
        	fragment.setArguments(getIntent().getExtras());
            fmTransaction.add(R.id.root, fragment, FragmentDiscussGroupDetail.class.getName());
        } else {
        	fmTransaction.attach(fragment);
        }
        fmTransaction.commitAllowingStateLoss();
    }
}
