/*
 * Hosts FragmentCollocationDetailNew2 in act_template. A restored instance is found by its
 * class-name tag and re-attached; otherwise a new one receives the intent extras. Every other
 * listed fragment is detached in the same transaction.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.FragmentCollocationDetailNew2;

/**
 *搭配详情
 *
 */
public class Mb2cActCollocationsDetail extends BasePopupFragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft=fm.beginTransaction();
        if(fm.getFragments()!=null){
            for(Fragment f:fm.getFragments()){
                ft.detach(f);
            }
        }
        Fragment fragment=fm.findFragmentByTag(FragmentCollocationDetailNew2.class.getName());
        if(fragment==null){
            fragment=new FragmentCollocationDetailNew2();
            fragment.setArguments(this.getIntent().getExtras());
            ft.add(R.id.root,fragment,FragmentCollocationDetailNew2.class.getName());
        }else{
            // The re-attached fragment was detached by the loop above; attaching it after that
            // detach leaves it visible once the transaction runs.
            ft.attach(fragment);
        }
        ft.commitAllowingStateLoss();
    }
}
