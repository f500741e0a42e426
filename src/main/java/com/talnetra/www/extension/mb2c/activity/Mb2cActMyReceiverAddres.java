/*
 * A one-fragment screen for receiver addresses: onCreate sets the template layout, then in one
 * transaction either adds a fresh fragment or reattaches the instance already registered under the
 * fragment's class name.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.receiveraddress.FragmentMyReceiverAddres;

/**
 * 我的收货地址
 *
 */
public class Mb2cActMyReceiverAddres extends BaseFragmentActivity {
    /**
     * Hosts FragmentMyReceiverAddres in R.id.root with the intent extras as its arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        // The class name is the tag, so a fragment kept across re-creation is found here instead
        // of being added twice.
        Fragment fragment = fm.findFragmentByTag(FragmentMyReceiverAddres.class.getName());
        if (fragment == null) {
            fragment = new FragmentMyReceiverAddres();
            // Missing extras are replaced by an empty Bundle, so the fragment can read its
            // arguments without a null check.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            ft.add(R.id.root, fragment, FragmentMyReceiverAddres.class.getName());
        } else {
            ft.attach(fragment);
        }
        // Allowed after state is saved, at the cost of this transaction being lost.
        ft.commitAllowingStateLoss();
    }
}
