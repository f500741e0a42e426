/*
 * A paged list of the brands tied to the coupon code in the "couponCode" extra. Pages are numbered
 * from 1: a refresh resets to 1 and load-more raises the number by one, though initViews turns
 * pull-to-load off and leaves only pull-to-refresh on. Each load reads the stored UserVo and
 * passes it with the activity to CouponBrandCallback. showEmptyTip uses that user to decide which
 * empty message to show. onCreate sets up the list before the first request, so the adapter exists
 * when results arrive.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;

public class CouponBrandActivity extends UBaseActivity implements XListViewListener {
    XListView listView;
    private View emptyView;
    CouponBrandAdapter adapter;
    MessageDialogView tipView;
    private TopTitleBarView titleBar;

    /**
     * One-based page number, sent as a string.
     */
    int pageIndex = 1;
    private String couponCode = "";

    /**
     * tipView is created the first time it is needed and reused after that. If couponCode equals
     * the stored user's id, the tip uses the first-person message; otherwise it uses the "Ta"
     * message. For example, with couponCode "u1" and user id "u1", it shows 您的品牌为空. couponCode
     * must not be null, because equals is called on it.
     */
    void showEmptyTip(UserVo userVo) {
        if (tipView == null)
            tipView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
                String content = !couponCode.equals(userVo.getUserId()) ? "Ta的品牌为空" : "您的品牌为空";
                tipView.showWithImage(content, R.drawable.ic_warn);
        }

    private void loadBrands() {
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // couponCode is read again from the intent on every load, which replaces the empty-string
        // starting value.
        couponCode = getIntent().getStringExtra("couponCode");
        ApiClient.getVouchersBrandList(couponCode, String.valueOf(pageIndex), new CouponBrandCallback(this, userVo));
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.txt_brand));
    }

    public void initViews() {
        listView = (XListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty_view);

        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        adapter = new CouponBrandAdapter(this, this);
        listView.setAdapter(adapter);
    }

    /**
     * Besides ending both pull animations, this also hides the empty view.
     */
    protected void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示提示样式
     */
    public void showTipView() {
        // Creates the dialog if there isn't one yet, and wires its action to
        // CouponBrandClickListener.
        if (tipView == null)
            tipView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
        tipView.setActionListener(new CouponBrandClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponbtandlist);

        initTitleBar();

        initViews();

        loadBrands();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadBrands();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        listView.setPullEndShowHint(false);
        loadBrands();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
