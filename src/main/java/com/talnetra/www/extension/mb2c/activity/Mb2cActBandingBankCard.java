/*
 * Presents FragmentBandingBankCard in act_template. A restored instance is reused by its
 * class-name tag; otherwise a new one is created from the intent extras, after all other fragments
 * are detached in the same transaction.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.myearnings.FragmentBandingBankCard;

/**
 * 绑定银行卡
 */
public class Mb2cActBandingBankCard extends BasePopupFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that the R.id.root container exists when the committed
        // transaction adds the fragment.
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                ft.detach(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(FragmentBandingBankCard.class.getName());
        if (fragment == null) {
            fragment = new FragmentBandingBankCard();
            fragment.setArguments(this.getIntent().getExtras()) ;
            ft.add(R.id.root, fragment, FragmentBandingBankCard.class.getName());
        }else {
            ft.attach(fragment);
        }

        ft.commitAllowingStateLoss();
    }
}
