/*
 * Holds one payment-success fragment: onCreate sets the template layout, then in one transaction
 * either adds a new fragment or reattaches the one the manager already keeps under its class-name
 * tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myorder.FragmentPaySucess;

/**
 * 支付成功
 *
 */
public class Mb2cActPaySuccess extends BaseFragmentActivity {
    /**
     * Hosts FragmentPaySucess in R.id.root with the intent extras as its arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        // A kept instance found by tag is reattached rather than duplicated.
        Fragment fragment = fm.findFragmentByTag(FragmentPaySucess.class.getName());
        if (fragment == null) {
            fragment = new FragmentPaySucess();
            // An empty Bundle replaces null extras, so the fragment's arguments are never null.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            ft.add(R.id.root, fragment, FragmentPaySucess.class.getName());
        } else {
            ft.attach(fragment);
        }
        // Allowed after state saving, though the transaction may then be lost.
        ft.commitAllowingStateLoss();
    }
}
