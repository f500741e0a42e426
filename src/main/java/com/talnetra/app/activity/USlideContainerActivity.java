/*
 * Shows several fragments in a ViewPager with a SmartTabLayout strip, all described by the
 * launching intent's extras. initViews must run before initPager, because it stores the extras in
 * arguments. key_title sets the title, and a non-zero key_res sets the action button's icon.
 * initPager builds a USlideContainerAdapter from the FragmentContainerVo list under "data" and
 * links the tab layout to the pager.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.FragmentContainerVo;

import java.util.List;

/**
 * 支持左右划动的Activity容器
 * 
 *
 */
public class USlideContainerActivity extends UBaseFragmentActivity {

    private SmartTabLayout tabLayout;
    //标题栏
    protected TopTitleBarView titleBar;
    protected LinearLayout container;
    protected ViewPager viewPager;

    private Bundle arguments;

    private void initViews() {
        this.titleBar = (TopTitleBarView) findViewById(R.id.base_title_bar);
        this.container = (LinearLayout) findViewById(R.id.usc_tab_container);
        this.viewPager = (ViewPager) findViewById(R.id.usc_view_pager);
        this.tabLayout = (SmartTabLayout) findViewById(R.id.usc_tab_layout);
        arguments = getIntent().getExtras();
        final String title = arguments.getString("key_title");
        this.titleBar.setTitle(title);
        // A missing key_res reads as 0, which hides the action button. Otherwise the same resource
        // value is also given to the click listener.
        final int image = arguments.getInt("key_res", 0);
        if (image == 0) {
            this.titleBar.setActionBtn0Visibility(View.GONE);
        } else {
            this.titleBar.setActionBtn0Icon(image, new SlideItemClickListener(this, image));
        }
    }

    private void initPager() {
        final List<FragmentContainerVo> containerVos = arguments.getParcelableArrayList("data");
        //将标签栏容器加上不可见.隐藏
        if (containerVos != null
                && containerVos.size() == 1) {
            // With exactly one page the tab strip container is hidden. A null list skips this
            // check and reaches the adapter as is.
            this.container.setVisibility(View.GONE);
        }
        final USlideContainerAdapter slideContainerAdapter = new USlideContainerAdapter(this, getSupportFragmentManager(), containerVos);
        this.viewPager.setAdapter(slideContainerAdapter);
        // The pager needs its adapter before setViewPager links the tab layout to it.
        this.tabLayout.setViewPager(this.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903073);
        initViews();
        initPager();
    }
}
