/*
 * Shows FragmentExpressInfo alone in act_template. The class-name tag decides whether a restored
 * instance is re-attached or a new one is created with the intent extras.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.extension.mb2c.fragment.returnsrefunds.FragmentExpressInfo;

public class Mb2cActExpressInfo extends BasePopupFragmentActivity {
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
        Fragment fragment=fm.findFragmentByTag(FragmentExpressInfo.class.getName());
        if(fragment==null){
            fragment=new FragmentExpressInfo();
            // Whatever extras started this activity become the fragment's arguments; with no
            // extras, they are null.
            fragment.setArguments(this.getIntent().getExtras());
            ft.add(R.id.root,fragment,FragmentExpressInfo.class.getName());
        }else{
            ft.attach(fragment);
        }
        ft.commitAllowingStateLoss();
    }
}
