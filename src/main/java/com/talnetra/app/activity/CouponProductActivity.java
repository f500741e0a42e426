/*
 * A paged multi-column list of the products tied to the coupon code in the "couponCode" extra,
 * with both pull-to-refresh and pull-to-load turned on. Pages start at 1: onRefresh resets to 1
 * and onLoadMore raises the number by one. Every load reads the stored UserVo and passes it, with
 * the activity, to CouponProductCallback. showEmptyTip compares couponCode with that user's id to
 * pick the message. initViews runs before loadProducts so the adapter exists when results arrive.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;

public class CouponProductActivity extends UBaseActivity implements  PullToRefreshListener{

    protected MultiColumnPullToRefreshListView listView;
    private View emptyView;
    private ImageView emptyImage;
    MessageDialogView tipView;
    CouponProductAdapter adapter;
    private TopTitleBarView titleBar;

    /**
     * One-based page number, sent as a string.
     */
    int pageIndex = 1;
    /**
     * Starts empty and is replaced from the intent each time loadProducts runs.
     */
    String couponCode = "";


    /**
     * tipView is created lazily and reused. If couponCode matches the stored user's id, the tip
     * shows 您的单品为空; otherwise it shows Ta的单品为空. Both couponCode and userVo must be non-null here.
     */
    void showEmptyTip(UserVo userVo) {
        if (tipView == null)
            tipView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());

                String content = !couponCode.equals(userVo.getUserId()) ? "Ta的单品为空" : "您的单品为空";
                tipView.showWithImage(content, R.drawable.ic_warn);
        }


    public void initTitleBar() {

        titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.txt_product));
    }

    public void initViews(){
        emptyView = findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        listView = (MultiColumnPullToRefreshListView) findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // This activity receives both the refresh and the load-more events.
        listView.setPullToRefreshListener(this);
        adapter = new CouponProductAdapter(this, this);
        listView.setAdapter(adapter);

    }


    /**
     * Ends both pull animations and also hides the empty view.
     */
    protected void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        emptyView.setVisibility(View.GONE);
    }


    public void loadProducts() {
        // The stored user is read at request time, so a login change between pages shows up on the
        // next load.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        couponCode = getIntent().getStringExtra("couponCode");
        ApiClient.getVouchersProductList(couponCode, String.valueOf(pageIndex), new CouponProductCallback(this, userVo));
    }


    /**
     * 显示提示样式
     */
    public void showTipView() {
        // Lazily creates the dialog and wires its action to CouponProductClickListener.
        if (tipView == null)
            tipView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
        tipView.setActionListener(new CouponProductClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // The views are set up before the title bar, and both are ready before the first request.
        initViews();
        initTitleBar();
        loadProducts();
    }

    @Override
    public void onLoadMore() {
        pageIndex ++;
        loadProducts();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        listView.setPullEndShowHint(false);
        loadProducts();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
