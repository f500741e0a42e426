/*
 * Shows FragmentCollocation alone in act_template. It detaches the existing fragments, then
 * re-attaches the instance tagged with this class name or adds one created with the intent extras.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentCollocation;

/**
 * 搭配
 */
public class Mb2cActCollocations extends BasePopupFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        // The null check covers the case where no fragment has been added yet, such as a first
        // launch.
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                ft.detach(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(FragmentCollocation.class.getName());
        if (fragment == null) {
            fragment = new FragmentCollocation();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentCollocation.class.getName());
        }else {
            ft.attach(fragment);
        }

        ft.commitAllowingStateLoss();
    }
}
