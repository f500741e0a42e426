/*
 * Hosts AttentUserListFragment in R.id.root of the act_template layout and gives it the launching
 * intent's extras as arguments. On creation it detaches every fragment the manager already holds.
 * It then adds a new list fragment under its class-name tag, or reattaches the one found by that
 * tag, and commits both steps in one transaction.
 */
package com.talnetra.www.designer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.designer.fragment.AttentUserListFragment;

public class ActAttentUserList extends BaseFragmentActivity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);

        FragmentTransaction ft =fm.beginTransaction();
        if(fm.getFragments() != null){
            for(Fragment f : fm.getFragments()){
                ft.detach(f);
            }
        }

        // The class name is the tag, so a fragment restored after recreation is found and
        // reattached instead of being added a second time.
        Fragment bf = fm.findFragmentByTag(AttentUserListFragment.class.getName());
        if(bf==null){ 
        	bf = new AttentUserListFragment(); 
        	bf.setArguments(getIntent().getExtras());
            ft.add(R.id.root, bf, AttentUserListFragment.class.getName());
        }else{
            ft.attach(bf);
        }
        // The commit goes ahead even if state was already saved, though this change may then be
        // lost on restore.
        ft.commitAllowingStateLoss();
        
	}
}
