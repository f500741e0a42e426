/*
 * Shows the order's parcels as pages. onCreate shows a loading dialog and requests the invoices
 * for the order's id, and InvoiceListCallback receives the reply. showInvoiceList rebuilds the
 * fragments list and titles array together, then attaches a new LogisticsPagerAdapter that reads
 * both. showEmptyView switches between the empty view and the pager.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.fragment.order.FragmentLogisticsDetails;
import com.talnetra.app.view.extend.tablayout.SmartTabLayout;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物流: one page of FragmentLogisticsDetails per parcel (invoice) of the order handed in under
 * "key_order_tail"; with no parcel the empty view shows.
 */
public class OrderLogisticsActivity extends UBaseFragmentActivity {

    LoadingDialog loadingDialog;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private View emptyView;
    /**
     * These two fields are read by LogisticsPagerAdapter by position, so they are always rebuilt
     * together.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    String[] titles = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_logistics);
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.common_title);
        titleBar.setTitle("物流详情");
        titleBar.setActionTxtVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.mainviewpager);
        tabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);
        emptyView = findViewById(R.id.empty_layout);
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_text));
        loadingDialog.show();
        OrderFilterVo order = (OrderFilterVo) getIntent().getParcelableExtra("key_order_tail");
        // The "key_order_tail" extra is required. Without it, order is null and getId fails.
        ApiClient.getInvoiceFilterByOrderId(order.getId(), new InvoiceListCallback(this));
    }

    final void showInvoiceList(List<InvoiceFilterByOrderVo> invoices) {
        // This runs first: with false it shows the pager and leaves tab visibility as it was. The
        // last line of this method then sets tab visibility from the count.
        showEmptyView(false);
        fragments.clear();
        // The array is sized to the list. For example, 3 invoices give "包裹1", "包裹2" and "包裹3".
        titles = new String[invoices.size()];
        for (int i = 0; i < invoices.size(); i++) {
            FragmentLogisticsDetails fragment = new FragmentLogisticsDetails();
            Bundle args = new Bundle();
            args.putParcelable("order", invoices.get(i));
            fragment.setArguments(args);
            fragments.add(fragment);
            titles[i] = "包裹" + (i + 1);
        }
        // A new adapter is made on every call so the pager picks up the rebuilt list. An empty
        // list gives a blank pager with hidden tabs, not the empty view.
        viewPager.setAdapter(new LogisticsPagerAdapter(this, getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // The tabs only tell parcels apart; a single parcel needs none.
        tabLayout.setVisibility(invoices.size() > 1 ? View.VISIBLE : View.GONE);
    }

    final void showEmptyView(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(empty ? View.GONE : View.VISIBLE);
        // When the list isn't empty, the tabs keep whatever visibility showInvoiceList gave them.
        // When it is empty, they are hidden.
        tabLayout.setVisibility(empty ? View.GONE : tabLayout.getVisibility());
    }
}
