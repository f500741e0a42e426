/*
 * Shows a brand topic screen. It reads the topic id from the launching intent, loads the brand
 * details into the title bar and a list header, and fills a multi-column pull-to-refresh list with
 * either collocations or products of that brand. The page counter mPage and the flag switchDisplay
 * decide which request runs and whether its results replace or append to the adapter. Refresh and
 * a BrandEvent reset the page to zero, while load-more increments it. EventBus registration spans
 * onResume to onPause, so display switches arrive only while the screen is in front.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.collocation.LaunchCameraActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.BrandEvent;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.utils.NoDoubleClickListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.item.ItemListItemView;
import com.talnetra.app.view.item.OneCollocationItemView;
import com.talnetra.app.view.ui.BrandHeadView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.BrandProducInfoVo;
import com.talnetra.app.vo.MBFunCollocationVo;
import com.talnetra.app.vo.MBFunTempBrandVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 品牌专题详情
 */
public class BrandDetailsActivity extends Activity implements IInt, MultiColumnPullToRefreshListView.IXListViewListener {

    /**
     * Topic id from the "bid" extra; every brand request in this class sends it.
     */
    private String temp_id;
    private MBFunTempBrandVo mbFunTempBrandVo;
    private TopTitleBarView toptitlebarview;
    private BrandHeadView brandTitleView;
    private MultiColumnPullToRefreshListView mListView = null;
    private BrandDetailsAdapter mAdapter = null;
    /**
     * Zero-based page counter: 0 makes a result replace the adapter contents, and any higher value
     * makes it append.
     */
    private int mPage = 0;
    /**
     * True loads collocations and false loads products; only onEvent changes it.
     */
    private boolean switchDisplay = true;
    private TextView showTopic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_brand_details_main);
        init();
        intTopBar();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge on every resume, so a count changed on another screen shows on
        // return.
        toptitlebarview.setActionBtn0Num(AppConfig.cartCount);
        // Paired with the unregister in onPause, so onEvent receives BrandEvents only between
        // resume and pause.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void intTopBar() {
        toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
    }

    @Override
    public void init() {
        temp_id = getIntent().getStringExtra("bid");//得到传入的专题ID
        showTopic = (TextView) findViewById(R.id.showTopic);
        // myOnclickListener is a field initializer and is set at construction, so it is already
        // non-null here.
        showTopic.setOnClickListener(myOnclickListener);
        mListView = (MultiColumnPullToRefreshListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);//刷新加载事件
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        //添加头部
        brandTitleView = new BrandHeadView(this, null);
        mListView.addHeaderView(brandTitleView);
        mAdapter = new BrandDetailsAdapter(this);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the list back to its first row, including the header.
                mListView.setSelectionFromTop(0, 0);//跳到顶部
            }
        });
        // mPage is still 0 here, so the top button starts invisible.
        isHide();
        // The details request and the first list request run independently; neither waits for the
        // other.
        getBrandDetails(temp_id);
        getCollocationOrItem();
    }

    /**
     * 请求品牌详情信息
     */
    private void getBrandDetails(String brandDetailId) {
        RestHttpClient.getBrandDetails(brandDetailId, UserProxy.getToken(), new OnJsonResultListener<MBFunTempBrandVo>() {
            @Override
            public void onSuccess(MBFunTempBrandVo mbFunTempBrandVo) {
                // A null body is ignored, so the title and header keep what they showed before.
                if (mbFunTempBrandVo != null) {
                    BrandDetailsActivity.this.mbFunTempBrandVo = mbFunTempBrandVo;
                    toptitlebarview.setTtileTxt(BrandDetailsActivity.this.mbFunTempBrandVo.english_name);
                    brandTitleView.setData(BrandDetailsActivity.this.mbFunTempBrandVo);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Reports the error only; this request doesn't drive the list's pull indicators,
                // so nothing needs stopping.
                ErrorMessages.reportError(BrandDetailsActivity.this, errCode, errMsg);
            }
        });
    }

    /**
     * 判断搭配和单品之间的显示
     */
    private void getCollocationOrItem() {
        // switchDisplay picks the data source; both requests read mPage at call time.
        if (switchDisplay) {
            getBrandCollocation();
            Log.e("搭配", mPage + "");
        } else {
            getBrandSearchFilte();
            Log.e("单品", mPage + "");
        }

    }

    /**
     * 品牌通过ID得到的按条件搜索的结果
     */
    private void getBrandSearchFilte() {
        // Product pages go out one-based: mPage 0 is sent as page 1, and mPage 2 as page 3. The
        // collocation request sends mPage unchanged.
        RestHttpClient.getProductionByBrandId(temp_id, mPage + 1, new OnJsonResultListener<List<BrandProducInfoVo>>() {
            @Override
            public void onSuccess(List<BrandProducInfoVo> prods) {
                // Stopped before any early return, so both the refresh and load-more indicators
                // end whatever the result.
                stopRefresh();
                if (prods == null || prods.size() <= 0) {
                    // An empty first page clears the list, for example after switching to a brand
                    // with no products. An empty later page only shows a toast and leaves the
                    // loaded rows.
                    if (mPage == 0) {
                        mAdapter.removeAll();
                    } else {
                        Toast.makeText(BrandDetailsActivity.this, "已经没有了...", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Same replace-or-append rule as the collocation branch, keyed on mPage.
                if (mPage == 0) {
                    mAdapter.setData(prods);
                } else {
                    mAdapter.addDatas(prods);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                stopRefresh();
                ErrorMessages.reportError(BrandDetailsActivity.this, errCode, errMsg);
            }
        });
    }

    /**
     * 查询品牌专题下面的搭配
     */
    private void getBrandCollocation() {
        RestHttpClient.getCollocationListForBrand(temp_id, mPage, UserProxy.getToken(), new OnJsonResultListener<MBFunCollocationVo[]>() {
            @Override
            public void onSuccess(MBFunCollocationVo[] arrayCollocationVo) {
                stopRefresh();
                if (arrayCollocationVo == null || arrayCollocationVo.length <= 0) {
                    if (mPage == 0) {
                        mAdapter.removeAll();
                    } else {
                        Toast.makeText(BrandDetailsActivity.this, "已经没有了...", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Turns the array into a List<Object> so the adapter holds collocations and
                // products in the same way.
                List<Object> collocations = UUtil.objectListToArray(arrayCollocationVo);
                if (mPage == 0) {
                    mAdapter.setData(collocations);
                } else {
                    mAdapter.addDatas(collocations);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                stopRefresh();
                ErrorMessages.reportError(BrandDetailsActivity.this, errCode, errMsg);
            }
        });
    }

    /**
     * Ends both pull states at once, because one success or failure path serves refresh and
     * load-more alike.
     */
    protected void stopRefresh() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    /**
     * Its rows may hold either data type; getView picks a row view by the runtime class of each
     * item.
     */
    protected class BrandDetailsAdapter extends UBaseListAdapter {


        public BrandDetailsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object object = getItem(position);
            if (object instanceof MBFunCollocationVo) {
                MBFunCollocationVo vo = (MBFunCollocationVo) object;
                // A new row view is built on every call and convertView is never reused, so no
                // earlier row state carries over.
                OneCollocationItemView itemView = new OneCollocationItemView(
                        context, null);
                itemView.setULayout(position);
                itemView.setData(vo);
                convertView = itemView;
            } else if (object instanceof BrandProducInfoVo) {
                BrandProducInfoVo vo = (BrandProducInfoVo) object;
                ItemListItemView item = new ItemListItemView(context, null);
                item.setData(vo);
                convertView = item;
            }
            // An item of any other type returns the passed-in convertView unchanged, which may be
            // null.
            return convertView;
        }
    }


    /**
     * Switches the display mode and restarts from page 0, so the new mode's first page replaces
     * the current rows.
     */
    public void onEvent(BrandEvent brandEvent) {
        mPage = 0;
        switchDisplay = brandEvent.switchDisplay;
        getCollocationOrItem();
    }


    private NoDoubleClickListener myOnclickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Opens the camera screen; it is attached to showTopic in init.
            Intent intent = new Intent(BrandDetailsActivity.this, LaunchCameraActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onRefresh() {
        // Reloads the current mode from page 0; isHide then hides the top button.
        mPage = 0;
        isHide();
        getCollocationOrItem();
    }

    @Override
    public void onLoadMore() {
        // Increments before requesting, so the request asks for the next page; the top button
        // shows from the third page on.
        mPage++;
        isHide();
        getCollocationOrItem();
    }

    private void isHide() {
        // mPage 0 or 1 keeps the button invisible and mPage 2 shows it. INVISIBLE keeps its layout
        // space.
        if (mPage > 1) {
            findViewById(R.id.topBtn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.topBtn).setVisibility(View.INVISIBLE);
        }

    }
}
