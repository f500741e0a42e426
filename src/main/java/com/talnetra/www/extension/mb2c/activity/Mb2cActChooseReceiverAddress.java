/*
 * Hosts FragmentChooseReceiverAddress in act_template and routes the back key to it. onCreate runs
 * a detach, find-or-create by class-name tag and commit sequence, and onKeyDown looks up the same
 * tag to reach the fragment.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.receiveraddress.FragmentChooseReceiverAddress;

/**
 * 选择收货地址
 *
 */
public class Mb2cActChooseReceiverAddress extends BaseFragmentActivity {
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
        Fragment fragment = fm.findFragmentByTag(FragmentChooseReceiverAddress.class.getName());
        if (fragment == null) {
            fragment = new FragmentChooseReceiverAddress();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentChooseReceiverAddress.class.getName());
        }else {
            ft.attach(fragment);
        }

        ft.commitAllowingStateLoss();
    }
    /**
     * On a back-key press, this calls onSendMessge on the tagged fragment if it exists and returns
     * true. That consumes the key, so the default back handling does not run here. Other keys
     * return false without calling super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            Fragment fragment = fm.findFragmentByTag(FragmentChooseReceiverAddress.class.getName());
            if(fragment != null)
                ((FragmentChooseReceiverAddress)fragment).onSendMessge();
            return true;
        }
        return false;
    }
}
