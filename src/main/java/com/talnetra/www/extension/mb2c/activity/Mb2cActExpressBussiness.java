/*
 * Displays FragmentExpressList in act_template. It detaches all listed fragments, then either
 * reuses the one tagged with this class name or adds a new one built from the intent extras.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentExpressList;

public class Mb2cActExpressBussiness extends BasePopupFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_template);
        FragmentTransaction ft=fm.beginTransaction();
        if(fm.getFragments()!=null){
            for(Fragment f:fm.getFragments()){
                ft.detach(f);
            }
        }
        // Without this tag lookup, each recreation would add another FragmentExpressList on top of
        // the restored one.
        Fragment fragment=fm.findFragmentByTag(FragmentExpressList.class.getName());
        if(fragment==null){
            fragment=new FragmentExpressList();
            fragment.setArguments(this.getIntent().getExtras());
            ft.add(R.id.root,fragment,FragmentExpressList.class.getName());
        }else{
            ft.attach(fragment);
        }
        ft.commitAllowingStateLoss();
    }
}
