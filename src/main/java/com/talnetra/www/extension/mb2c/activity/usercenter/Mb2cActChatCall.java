/*
 * Hosts one customer-service chat fragment: onCreate sets the template layout, then in one
 * transaction adds a new fragment or reattaches the instance the manager already holds under its
 * class-name tag.
 */
package com.talnetra.www.extension.mb2c.activity.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.app.fragment.FragmentChatCall;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;

/**
 * 联系客服：在线客服页（FragmentChatCall）
 *
 */
public class Mb2cActChatCall extends BaseFragmentActivity {
    /**
     * Hosts FragmentChatCall in R.id.root with the intent extras as its arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        // Reusing a fragment found by tag keeps a re-created activity from showing two copies.
        Fragment fragment = fm.findFragmentByTag(FragmentChatCall.class.getName());
        if (fragment == null) {
            fragment = new FragmentChatCall();
            // An empty Bundle stands in for null extras, so arguments are never null.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            ft.add(R.id.root, fragment, FragmentChatCall.class.getName());
        } else {
            ft.attach(fragment);
        }
        // Commits even after state is saved; that transaction may then be lost.
        ft.commitAllowingStateLoss();
    }
}
