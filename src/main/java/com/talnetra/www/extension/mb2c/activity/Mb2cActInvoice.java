/*
 * Hosts FragmentInvoice in act_template. All listed fragments are detached, then the tagged
 * instance is re-attached or a new one is added with the intent extras.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.orderconfirm.FragmentInvoice;

public class Mb2cActInvoice extends BasePopupFragmentActivity {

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
        Fragment fragment = fm.findFragmentByTag(FragmentInvoice.class.getName());
        if (fragment == null) {
            fragment = new FragmentInvoice();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentInvoice.class.getName());
        }else {
            ft.attach(fragment);
        }

        // The commit does not throw if the activity's state is already saved, but the transaction
        // may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

}
