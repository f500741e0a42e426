/*
 * Hosts either a red-envelope fragment or an activity fragment in R.id.emptyView, chosen by the
 * "privilege_activity" extra. onCreate reads the extras first, because both the title and the
 * fragment choice depend on privilegeType. The title bar is set up next, and then one transaction
 * adds and shows the fragment.
 */
package com.talnetra.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.talnetra.app.R;
import com.talnetra.app.fragment.FragmentExercise;
import com.talnetra.app.fragment.FragmentRedPackage;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.RedPackageProdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页与红包页共用的Activity，由privilege_activity参数区分
 */
public class PrivilegeActivity extends UBaseFragmentActivity implements OnClickListener {

    // privilege类型
    private String privilegeType = "huodong_activity";
    private String shopCode;
    /**
     * Passed on to FragmentRedPackage; the ArrayList cast in showFragment holds because the value
     * comes from getParcelableArrayListExtra.
     */
    private List<RedPackageProdInfo> prodList;
    private String redId;
    private TopTitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege);
        readIntentExtras();
        initTitleBar();
        showFragment();
    }

    /**
     * Builds the fragment for the current type and adds it in a single transaction.
     */
    private void showFragment() {
        Fragment fragment = null;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // privilegeType is read from the intent when present; a missing extra keeps the field
        // default.
        if (privilegeType.equals("red_envelope_activity")) {
            fragment = new FragmentRedPackage();
            Bundle bundle = new Bundle();
            // The red-envelope fragment gets only the shop code, product list and red id.
            bundle.putString("key_shop_code", shopCode);
            bundle.putParcelableArrayList("key_red_package_prodlist", (ArrayList<? extends Parcelable>) prodList);
            bundle.putString("key_red_id", redId);
            fragment.setArguments(bundle);
            transaction.add(R.id.emptyView, fragment);

        } else if (privilegeType.equals("huodong_activity")) {
            fragment = new FragmentExercise();
            // The activity fragment gets every intent extra unchanged.
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.emptyView, fragment);
            // The back-button listener is replaced only in activity mode.
            titleBar.setBackClickListener(new PrivilegeCloseListener(this));
        }
        transaction.show(fragment);
        transaction.commit();
    }

    public void initTitleBar() {
        this.titleBar = (TopTitleBarView) this.findViewById(R.id.title_bar);

        // Any type other than "huodong_activity", including unknown ones, gets the red-bag title.
        String title = privilegeType.equals("huodong_activity") ? getString(R.string.exercise) : getString(R.string.title_red_bag);
        this.titleBar.setTitle(title);

        this.titleBar.setActionBtn0Visibility(View.GONE);
        this.titleBar.setActionBtn1Visibility(View.GONE);
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("privilege_activity");
        // The default is overwritten only when the extra is present.
        if (type != null) {
            privilegeType = type;
        }
        shopCode = intent.getStringExtra("key_shop_code");
        prodList = intent.getParcelableArrayListExtra("key_red_package_prodlist");
        redId = intent.getStringExtra("key_red_id");
    }

    @Override
    public void onClick(View v) {

    }

}
