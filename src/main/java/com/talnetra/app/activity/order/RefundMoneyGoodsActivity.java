/*
 * Hosts two order-refund fragments in a ViewPager, money refunds first and goods returns second,
 * and places the pager's tab strip in the title bar. onCreate builds the fragment list before it
 * creates the pager adapter with this activity. It then wires the tabs to the pager, which already
 * has its adapter, and adds an online-service action.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.order.FragmentRefundGoods;
import com.talnetra.app.fragment.order.FragmentRefundMoney;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class RefundMoneyGoodsActivity extends UBaseFragmentActivity {

    private ViewPager viewPager;
    private TopTitleBarView titleBar;
    /**
     * Tab titles are in the same order as the fragments list: index 0 is refund, index 1 is
     * return.
     */
    String[] titles = new String[]{"退款", "退货"};
    ArrayList<Fragment> fragments;

    /**
     * Logs the TalkingData click event before opening the secondary URL in a web page titled with
     * the online_service string.
     */
    final void openOnlineService() {
        String url = AppConfig.buildSecondaryUrlWithUser();
        TCAgent.onEvent(this, StatEvents.onlineServiceClick);
        IntentNavigator.openWebPage(this, url, getResources().getString(R.string.online_service), "");
    }

    public void initTitleBar() {
        View v = LayoutInflater.from(this).inflate(R.layout.header_refund_tabs, null);
        SmartTabLayout tab = (SmartTabLayout) v.findViewById(R.id.tabLayout);
        // Runs after setAdapter in onCreate, so the tabs bind to a pager that already has its
        // adapter.
        tab.setViewPager(viewPager);
        titleBar.setCustomView(v);

        // The action's listener receives this activity.
        titleBar.setActionText("在线客服", new RefundMoneyClickListener(this));
    }

    public void initFragments() {
        fragments = new ArrayList<Fragment>();
        FragmentRefundMoney rmf = new FragmentRefundMoney();
        fragments.add(rmf);
        FragmentRefundGoods rgf = new FragmentRefundGoods();
        fragments.add(rgf);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragmentviewpager_layout);
        Log.d("RefundMoneyGoods", "CREATE");
        viewPager = (ViewPager) findViewById(R.id.mainviewpager);
        titleBar = (TopTitleBarView) findViewById(R.id.common_title);
        // Fills fragments before the adapter is constructed with this activity.
        initFragments();
        viewPager.setAdapter(new RefundGoodsPagerAdapter(this, getSupportFragmentManager()));
        initTitleBar();
    }
}
