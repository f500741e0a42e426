/*
 * Shows the user's orders in five tabs, using a ViewPager filled by a fragment pager adapter and a
 * TabLayout bound to it. onCreate inflates the layout, looks up the views, sets up the title bar
 * and then wires the pager, in that order, because each step uses views found by the one before.
 * The "key_order_state_index" intent extra chooses the tab shown first, and the tab's label is
 * reported to TCAgent as an event. onDestroy removes the activity from the ActivityStack singleton
 * fetched in findViews, and onResume sends a "refreshData" broadcast while the inherited
 * foreground flag is false.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.order.FragmentALLOrder;
import com.talnetra.app.fragment.order.FragmentWaitEvaluateOrder;
import com.talnetra.app.fragment.order.FragmentWaitPayOrder;
import com.talnetra.app.fragment.order.FragmentWaitReceiveOrder;
import com.talnetra.app.fragment.order.FragmentWaitSendOrder;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.tendcloud.tenddata.TCAgent;

/**
 * 我的订单,按订单状态分页显示
 */
public class OrderActivity extends UBaseFragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TopTitleBarView titleBar;

    ActivityStack orderManager;

    /**
     * Sets up the ViewPager and tabs, and selects the page given by the intent.
     */
    private void setupViewPager() {
        // The adapter must be set before setupWithViewPager, so that the tabs are built from the
        // adapter's page titles.
        pagerAdapter = new MyViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The extra is mapped to a page index. Missing, empty or "ALL" selects page 0, and
        // "WaitingSend" selects page 2 with the label "待发货". An unrecognised value leaves the
        // pager where it was and keeps the label "全部订单".
        String index = this.getIntent().getStringExtra("key_order_state_index");
        String label = "全部订单";
        if (TextUtils.isEmpty(index) || index.equals("ALL")) {
        	viewPager.setCurrentItem(0);
        	label = "全部订单";
        	
		} else if (index.equals("WaitingPay")) {
			viewPager.setCurrentItem(1);
			label = "待支付";
		} else if (index.equals("WaitingSend")) {
			viewPager.setCurrentItem(2);
			label = "待发货";
		} else if (index.equals("WaitingConfirm")) {
			viewPager.setCurrentItem(3);
			label = "待收货";
		} else if (index.equals("WaitingJudge")) {
			viewPager.setCurrentItem(4);
			label = "待评价";
		}
        // The event label is taken from the branch above, not from the tab title, so "待支付" is
        // reported while the tab reads "待付款".
        TCAgent.onEvent(this, "我的订单", label);
    }

    /**
     * The titles array and fragmentClassNames are parallel arrays: position n gets the nth title
     * and a fragment of the nth class. The count comes from titles, so both arrays must keep the
     * same length and the order that the indices in setupViewPager rely on.
     */
    static class MyViewPagerAdapter extends FragmentPagerAdapter {

        final OrderActivity activity; // host Activity object.

        private String[] titles = { "全部", "待付款", "待发货", "待收货", "待评价" };

        private String[] fragmentClassNames;

        public MyViewPagerAdapter(OrderActivity activity, FragmentManager fm) {
            super(fm);
            this.activity = activity;
            fragmentClassNames = new String[] { FragmentALLOrder.class.getName(), FragmentWaitPayOrder.class.getName(), FragmentWaitSendOrder.class.getName(),
                    FragmentWaitReceiveOrder.class.getName(), FragmentWaitEvaluateOrder.class.getName(), };
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment is created by class name through Fragment.instantiate, with no
            // arguments passed. FragmentPagerAdapter calls getItem only when no fragment exists
            // yet for that position.
            return Fragment.instantiate(activity, fragmentClassNames[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private MyViewPagerAdapter pagerAdapter;

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.top);
        titleBar.setTitle(this.getString(R.string.myorder));
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);
        // The "售后" action is handled by OrderActivityClickListener, which is given this activity.
        titleBar.setActionText("售后", new OrderActivityClickListener(this));
    }

    public void findViews() {
        // orderManager is assigned here because onDestroy calls remove on it.
        orderManager = ActivityStack.getInstance();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    /**
     * Left empty; the title-bar clicks go to the separate listener class instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MyOrderAct", "create");
        setContentView(R.layout.actdr_myorder_ori);
        findViews();
        initTitleBar();
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and removes this instance from the shared
        // ActivityStack.
        orderManager.remove(this);
    }

  
    @Override
    protected void onResume() {
        super.onResume();
        // foreground comes from the base class; the broadcast fires once per inactive-to-active
        // transition, then the flag is set.
        if (!foreground) {
            this.sendBroadcast(new Intent("refreshData"));
            foreground=true;
            Log.e("e", "foreground="+foreground);
        }
    }
}
