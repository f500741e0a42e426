/*
 * Product detail screen. An ItemDetailsView header shows the product for the intent's ids, and a
 * multi-column pull-to-refresh list below it shows related collocations fetched page by page. The
 * header's load callback sets the like icon. When stock is below 1 or status is 1 it marks the
 * product sold out and clears flag, which blocks the buy button. Refresh resets mPage and
 * load-more increments it. Both then update the back-to-top button and call
 * getCollocationListForItem.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.proxy.ShareProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.item.FirstBrandItemView;
import com.talnetra.app.view.item.OneWaterfallCollocationItemView;
import com.talnetra.app.view.ui.ItemDetailsView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.FileFilter;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsInfo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品详情页
 *
 */
public class ItemDetailsActivity extends UBaseActivity implements MultiColumnPullToRefreshListView.IXListViewListener, View.OnClickListener,IInt {
    private MultiColumnPullToRefreshListView mListView = null;
    private TextView tvBuy;
    private TextView tvPocket;

    private ItemDetailsView headView;
    private LinearLayout contact_cs;

    private ChangeOldMbVoidProxy activityUtils; //转换行为代理类

    /**
     * Zero-based page sent with each collocation request; page 0 replaces the adapter data and
     * later pages append to it.
     */
    private int mPage = 0;
    /**
     * True until the header reports the product sold out; while false, tapping the buy area does
     * nothing, and nothing here sets it back to true.
     */
    private boolean flag = true;

    private ItemDetailAdapter mAdapter = null;
    private String activityId;

    private TopTitleBarView topbar;
    private LinearLayout shopping;
    //加入购物车
    private LinearLayout gouwuche;
    //喜欢图标
    private ImageView ivLike;

    private LinearLayout bottomBg;

    /**Intent获取的用户分享id*/
    private String shareUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_activity_item_details);
        intTopBar();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is read again on every resume, so a count changed while another screen
        // was in front shows on return.
        topbar.setActionBtn0Num(AppConfig.cartCount);
    }

    @Override
    public void intTopBar() {
        topbar = (TopTitleBarView) findViewById(R.id.topBar);

        contact_cs = (LinearLayout) findViewById(R.id.contact_cs);
        contact_cs.setOnClickListener(this);

        topbar.setTtileTxt("");

        topbar.setActionBtn0Num(AppConfig.cartCount);

        topbar.setActionBtn1(R.drawable.icon_share, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing goes ahead only when the header exists, the product has at least one
                // file and its info is present; otherwise the tap does nothing.
                if (headView != null) {
                    ProductCls productCls = headView.productCls;
                    if (productCls.fileFilters.size() > 0) {
                        FileFilter fileFilter = productCls.fileFilters.get(0);
                        String imgUrl = fileFilter.filePath;
                        if (productCls.productClsInfo != null) {
                            ProductClsInfo productClsInfo = productCls.productClsInfo;
                            ShareProxy.shareProduct(ItemDetailsActivity.this, productClsInfo);
                        }
                    }
                }
            }
        });
        topbar.showActionBtn1(View.VISIBLE);

        topbar.showActionBtn0(View.VISIBLE);
    }


    /**
     * Product ids from the intent; the first one drives the collocation request, and the whole
     * list goes to the header and to the buy flow.
     */
    private ArrayList<Integer> ids;

    @Override
    public void init() {
        activityUtils = new ChangeOldMbVoidProxy();
        activityId = getIntent().getStringExtra("activityId");
        ids = getIntent().getIntegerArrayListExtra("ids");
        // Without an "ids" extra the list falls back to one fixed id, so ids.get(0) has an element
        // in that case.
        if (ids == null) {
            ids = new ArrayList<Integer>();
            ids.add(70525);
        }
        //获取分享信息
        shareUserId = getIntent().getStringExtra("shareUserId");
        shopping = (LinearLayout) findViewById(R.id.shopping);
        shopping.setOnClickListener(this);
        gouwuche = (LinearLayout) findViewById(R.id.gouwuche);
        gouwuche.setOnClickListener(this);
        bottomBg = (LinearLayout) findViewById(R.id.bottom_bg);
        ivLike = (ImageView) findViewById(R.id.like_img);

        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvPocket = (TextView) findViewById(R.id.pocket);

        mListView = (MultiColumnPullToRefreshListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);


        headView = new ItemDetailsView(this, null);
        headView.setOnLoadProductCompleteListener(new ItemDetailsView.LoadProductCompleteListener() { //加载信息完成监听
            @Override
            public void onLoadComplete(ProductCls productCls) {
                if (productCls.productClsInfo != null) {
                    ivLike.setImageResource(productCls.isFavorite ? R.drawable.ico_collect_pressed : R.drawable.ico_collect);
                    ProductClsInfo info = productCls.productClsInfo;
                    // stockCount and status arrive as strings and are parsed here, so a
                    // non-numeric value throws NumberFormatException. Example: stockCount "0", or
                    // status "1" with any stock, switches the buy label to the sold-out text and
                    // greys the bottom bar.
                    int stockCount = Integer.parseInt(info.stockCount);
                    if (stockCount < 1 || Integer.parseInt(info.status) == 1) {
                        tvBuy.setText("已售罄");
                        bottomBg.setBackgroundResource(R.drawable.dpg_db_gray);
                        flag = false;
                    }
                }
            }
        });
        headView.setOnFavorClickListener(new ItemDetailsView.OnFavorClickListener() {
            @Override
            public void onClick(boolean isFavor) {
                ivLike.setImageResource(isFavor ? R.drawable.ico_collect_pressed : R.drawable.ico_collect);

            }
        });
        headView.setIds(ids);
        mListView.addHeaderView(headView);
        mAdapter = new ItemDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Jumps back to the first row, the header, with no offset.
                mListView.setSelectionFromTop(0, 0);
            }
        });

        getCollocationListForItem();
    }


    private void onLoadData() {
    }

    /**
     * 加载单品相关搭配数据
     */
    private void getCollocationListForItem() {
        // Only the first id is used for related collocations, sent as its decimal string.
        String itemId = String.valueOf(ids.get(0));

        RestHttpClient.getCollocationListForItem(mPage, itemId, UserProxy.getToken(), new OnJsonResultListener<MBFunTempBannerVo[]>() {
            @Override
            public void onSuccess(MBFunTempBannerVo[] input) {
                // Indicators stop before the data is handled, for non-empty and empty results
                // alike.
                stopRefresh();
                // Any non-empty page hides the foundLinear view and shows the list. On an empty
                // result mPage is not rolled back, so the next load-more asks for the page after
                // the empty one.
                if (input != null && input.length > 0) {
                    List<Object> objects = UUtil.objectListToArray(input);
                    if (mPage == 0) {
                        mAdapter.setData(objects);
                    } else {
                        mAdapter.addDatas(objects);
                    }
                    findViewById(R.id.foundLinear).setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    if (mPage == 0) {
                        mAdapter.removeAll();
                    } else {
                        Toast.makeText(ItemDetailsActivity.this, "已经没有了...", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // On failure the refresh indicators are stopped and the error is reported.
                stopRefresh();
                ErrorMessages.reportError(ItemDetailsActivity.this, errCode, errMsg);
            }
        });
    }

    /**
     * 根据页数显示或隐藏置顶按钮
     */
    private void isHide() {
        // Example: the button stays hidden on pages 0 and 1 and appears once mPage reaches 2, that
        // is from the second load-more on.
        if (mPage < 2) {
            findViewById(R.id.topBtn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.topBtn).setVisibility(View.VISIBLE);
        }
    }

    protected void stopRefresh() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // mPage is reset before isHide, so a refresh always hides the back-to-top button.
        mPage = 0;
        isHide();
        getCollocationListForItem();
    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request, so the first load-more after the initial load
        // asks for page 1.
        mPage++;
        isHide();
        getCollocationListForItem();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gouwuche:
                headView.setIcon();
                break;
            case R.id.shopping:
                if (flag) {
                    ArrayList<String> models = new ArrayList<String>();
                    // Each id becomes a string, e.g. [12, 34] becomes ["12", "34"], and is passed
                    // with the buy type, the share user id and the activity id.
                    for (Integer id : ids) {
                        models.add(String.valueOf(id));
                    }
                    ChangeActivityProxy.gotoBuyActivity(this, models, null, null, null, null,
                            BuyActivity.TYPE_BUY, shareUserId, activityId);
                }
                break;
            case R.id.contact_cs:
                new ChangeOldMbVoidProxy().openContactSupport(this);
                break;
        }
    }

    protected class ItemDetailAdapter extends UBaseListAdapter {

        public ItemDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call and convertView is ignored. A null or 0 show_type
            // picks the collocation waterfall item and any other value picks the brand item. Both
            // get the row position for their layout.
            View view = null;

            MBFunTempBannerVo item = (MBFunTempBannerVo) getItem(position);
            if (item.show_type == null || item.show_type == 0) {
                OneWaterfallCollocationItemView collocationItemView = new OneWaterfallCollocationItemView(context, null);
                collocationItemView.setULayout(position);
                collocationItemView.setData(item);
                view = collocationItemView;
            } else {
                FirstBrandItemView fitstBandView = new FirstBrandItemView(context, null);
                fitstBandView.setData(item);
                fitstBandView.setULayout(position);
                view = fitstBandView;
            }

            return view;
        }

    }
}
