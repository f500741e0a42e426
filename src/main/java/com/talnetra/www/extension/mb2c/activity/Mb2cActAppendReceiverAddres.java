/*
 * Opens FragmentAppendReceiverAddRess as the sole attached fragment in act_template. The fragment
 * is either created with the intent extras or re-attached from the instance stored under its
 * class-name tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.receiveraddress.FragmentAppendReceiverAddRess;

/**
 * 新增收货地址
 *
 */
public class Mb2cActAppendReceiverAddres extends BasePopupFragmentActivity {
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
        Fragment fragment = fm.findFragmentByTag(FragmentAppendReceiverAddRess.class.getName());
        if (fragment == null) {
            fragment = new FragmentAppendReceiverAddRess();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentAppendReceiverAddRess.class.getName());
        }else {
            ft.attach(fragment);
        }

        // commitAllowingStateLoss does not throw if the activity's state was already saved, but in
        // that case the change may be dropped when the activity is restored.
        ft.commitAllowingStateLoss();
    }
}
