/*
 * Builds the share screen: a title bar and back button above a ViewPager, which is linked to a
 * TabBarView and filled with FragmentShareItem pages. The user id comes from the arguments, or
 * from the logged-in user when the arguments give none. That id and a content type are copied into
 * each page's arguments.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ClassIfyAdapter;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.view.TabBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享界面
 * 
 */
public class FragmentShare extends BaseFragment {
    private TabBarView tabBarView;
    private ViewPager viewPager;
    private TextView titleText;
    private Button btnBack;
    private String userId="";

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_share;
    }

    @Override
    protected void initialView() {
        super.initialView();
        Bundle args = getArguments();
        if (args != null) {
        	// Reads a user id only when arguments exist; otherwise it stays empty and init falls
        	// back to the stored user.
        	userId = getArguments().getString("userId");
        }
        // Must run before the pages are built, since it can replace an empty userId, and each page
        // copies that value.
        init();
        ClassIfyAdapter adapter = new ClassIfyAdapter(getChildFragmentManager());
        List<Fragment> list = new ArrayList<Fragment>();
        List<String> titleList = new ArrayList<String>();
        // With a bound of 1 only i == 0 runs, so a single page of type 2 titled "搭配" is created;
        // the type 1 branch is not reached.
        for (int i = 0; i < 1; i++) {
            FragmentShareItem fragmentShareItem = new FragmentShareItem();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            if (i == 0) {
                bundle.putInt("type", 2);
                titleList.add("搭配");
            } else {
                bundle.putInt("type", 1);
                titleList.add("商品");
            }
            fragmentShareItem.setArguments(bundle);
            list.add(fragmentShareItem);
        }
        adapter.init(list, titleList);
        viewPager.setAdapter(adapter);
        tabBarView.setViewPager(viewPager);
    }


    public void init() {
        tabBarView = (TabBarView) findViewById(R.id.tab_bar);
        viewPager = (ViewPager) findViewById(R.id.page_view);
        titleText = (TextView) findViewById(R.id.title);
        btnBack = (Button) findViewById(R.id.btnBack);
        // An empty id means the screen shows the current user's own shares; a given id shows
        // another user's shares under a different title.
        if(Utils.stringIsNull(userId)){
        	userId = SettingsManager.getSettingsManager(getActivity()).getUserId();
            titleText.setText(getResources().getString(R.string.txt_myself_share));
        }else{
        	titleText.setText(getResources().getString(R.string.txt_other_share));
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

}
