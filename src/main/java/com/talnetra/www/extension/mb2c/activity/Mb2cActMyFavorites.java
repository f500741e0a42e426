/*
 * A one-fragment screen: onCreate sets a template layout, then in a single transaction either adds
 * a new favourites fragment or reattaches the one the fragment manager already holds under its
 * class-name tag.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.mylike.FragmentMyFavoritesNew;

/**
 * 我的喜欢
 *
 */
public class Mb2cActMyFavorites extends BaseFragmentActivity {
    /**
     * Hosts FragmentMyFavoritesNew in R.id.root with the intent extras as its arguments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft = fm.beginTransaction();
        // After re-creation the manager may still hold this fragment; adding again would stack a
        // second copy.
        Fragment fragment = fm.findFragmentByTag(FragmentMyFavoritesNew.class.getName());
        if (fragment == null) {
            fragment = new FragmentMyFavoritesNew();
            // Null extras become an empty Bundle, so the fragment never gets null arguments.
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            ft.add(R.id.root, fragment, FragmentMyFavoritesNew.class.getName());
        } else {
            ft.attach(fragment);
        }
        // Commits even after state was saved; that transaction can then be lost.
        ft.commitAllowingStateLoss();
    }
}
