/*
 * Hosts FragmentChangePwd in act_template. onCreate detaches the fragments fm lists, then attaches
 * the tagged instance or adds a fresh one built with the intent extras.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentChangePwd;

/**
 * 修改登陆密码
 *
 */
public class Mb2cActChangePwd extends BasePopupFragmentActivity {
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

        // The lookup uses the same class-name tag that the add below assigns, so a recreated
        // activity finds the earlier instance rather than stacking a second one.
        Fragment fragment = fm.findFragmentByTag(FragmentChangePwd.class.getName());
        if (fragment == null) {
            fragment = new FragmentChangePwd();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentChangePwd.class.getName());
        }else {
            ft.attach(fragment);
        }

        ft.commitAllowingStateLoss();
    }
}
