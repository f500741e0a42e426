/*
 * Shows FragmentCategory alone in act_template. Existing fragments are detached, and the
 * class-name tag decides between re-attaching a restored instance and adding a new one.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentCategory;

/**
 * 分类
 */
public class Mb2cActCategory extends BaseFragmentActivity {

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
        Fragment fragment = fm.findFragmentByTag(FragmentCategory.class.getName());
        if (fragment == null) {
            fragment = new FragmentCategory();
            // The intent extras reach the fragment only on first creation; a re-attached instance
            // keeps its earlier arguments.
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentCategory.class.getName());
        }else {
            ft.attach(fragment);
        }

        ft.commitAllowingStateLoss();
    }
}
