/*
 * Shows FragmentChoosePayWay in act_template. It reuses a restored instance found by class-name
 * tag, or adds a new one carrying the intent extras, after detaching all listed fragments.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.paytype.FragmentChoosePayWay;

/**
 * 选择支付方式
 *
 */
public class Mb2cActChoosePayWay extends BaseFragmentActivity {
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
        Fragment fragment = fm.findFragmentByTag(FragmentChoosePayWay.class.getName());
        if (fragment == null) {
            fragment = new FragmentChoosePayWay();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentChoosePayWay.class.getName());
        }else {
            ft.attach(fragment);
        }

        // Committing while allowing state loss avoids an exception after state is saved, at the
        // cost that this transaction may not survive a restore.
        ft.commitAllowingStateLoss();
    }
}
