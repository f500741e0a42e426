/*
 * Hosts a FragmentSelectSendWay in the template layout's root container and gives it the launching
 * intent's extras as its arguments.
 */
package com.talnetra.www.extension.mb2c.activity.orderconfirm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.orderconfirm.FragmentSelectSendWay;

public class Mb2cOrderSelectSendTime extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        // Every fragment the manager already holds is detached before this one is shown, so
        // earlier fragments do not stay attached in the container.
        if (fm.getFragments() != null)
            for (Fragment fragment : fm.getFragments())
                ft.detach(fragment);
        // If a fragment is already registered under this class-name tag, it is reattached with its
        // original arguments. Otherwise a new one is added with the current extras.
        Fragment bf = fm.findFragmentByTag(FragmentSelectSendWay.class.getName());
        if (bf == null) {
            bf = new FragmentSelectSendWay();
            bf.setArguments(getIntent().getExtras());
            ft.add(R.id.root, bf, FragmentSelectSendWay.class.getName());
        } else {
            ft.attach(bf);
        }
        // Allowing state loss means the commit does not throw if the activity's state has already
        // been saved.
        ft.commitAllowingStateLoss();
    }

}
