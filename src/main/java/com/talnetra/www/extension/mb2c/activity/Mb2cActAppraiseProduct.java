/*
 * Hosts FragmentAppraiseProduct in act_template. Every listed fragment is detached, then the one
 * tagged with this class name is re-attached, or a new one is added with the intent extras as
 * arguments.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myorder.FragmentAppraiseProduct;

public class Mb2cActAppraiseProduct extends BasePopupFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                // Detaching every listed fragment, the target included, means nothing is shown
                // until the add or attach below, which run in the same transaction.
                ft.detach(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(FragmentAppraiseProduct.class.getName());
        if (fragment == null) {
            fragment = new FragmentAppraiseProduct();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentAppraiseProduct.class.getName());
        }else {
            ft.attach(fragment);
        }

        ft.commitAllowingStateLoss();
    }
}
