/*
 * Lists the collocations a user has shared, twelve per page, using the same grid layout and
 * adapter type as FragmentOtherShopTabShopContent. initialView finds the views, reads the user id,
 * and wires the listeners; onFillData then requests page 1. loadShareCollocationInfo sends each
 * page request and either merges the response into the adapter or shows an empty-state panel.
 * pageIndex and pageTotal carry paging state between the refresh listener and the response
 * handler.
 */
package com.talnetra.www.extension.mb2c.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.OtherShopOriginalCollationAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationOriginal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 *
 * 分享搭配
 */
public class FragmentOtherShopTabShopShareCollaction extends BaseFragment {
    private PullToRefreshGridView other_shop_tab_shop_gridview;
    private LinearLayout include_no_store;
    private ImageView msgtipImg;
    private TextView tv_msgtip;
    private OtherShopOriginalCollationAdapter mOtherShopOriginalCollationAdapter;

    private int pageIndex = 1;// 当前页数
    private int pageSize = 12;// 每页显示数量
    /**
     * Starting at 0 means a pull-up before any successful response fails the check 1*12 < 0, so it
     * shows the all-shown message instead of requesting page 2.
     */
    private int pageTotal = 0;// 总条数
    private String userId;

    @Override
    protected int genRootViewResource() {
        return R.layout.other_shop_tab_shop;
    }

    @Override
    protected void initialView() {
        super.initialView();
        this.include_no_store = (LinearLayout) findViewById(R.id.include_no_store);
        this.other_shop_tab_shop_gridview = (PullToRefreshGridView) findViewById(R.id.other_shop_tab_shop_gridview);
        this.msgtipImg = (ImageView) findViewById(R.id.msgtipImg);
        this.tv_msgtip = (TextView) findViewById(R.id.tv_msgtip);

        Bundle bundle = getArguments();
        this.userId = bundle.getString("userId");

        // A missing or empty id sends the user to login, yet setup continues and later requests
        // still carry that id.
        if (userId == null || "".equals(userId)) {
            Utils.toLogin(getActivity());
        }

        mOtherShopOriginalCollationAdapter = new OtherShopOriginalCollationAdapter(getActivity());
        bindListener();
        this.other_shop_tab_shop_gridview.setAdapter(mOtherShopOriginalCollationAdapter);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        loadShareCollocationInfo();
    }

    private void bindListener() {
        other_shop_tab_shop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping an item opens the collocation detail screen, passing the viewed user's
                // id as shareid and the item's id as IDS.
                CollocationOriginal mCollocationOriginal = FragmentOtherShopTabShopShareCollaction.this.mOtherShopOriginalCollationAdapter
                        .getItem(position);
                // 跳转
                Intent intent = new Intent(getActivity(), Mb2cActCollocationsDetail.class);
                intent.putExtra("shareid", FragmentOtherShopTabShopShareCollaction.this.userId);
                intent.putExtra("IDS", mCollocationOriginal.getId());
                startActivity(intent);
            }
        });

        /** 上拉下拉刷新事件 */
        other_shop_tab_shop_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase arg0) {
                // pageTotal is cleared too because a reload that reports no items never rewrites
                // it; otherwise a stale total would let pull-up keep fetching pages.
                FragmentOtherShopTabShopShareCollaction.this.pageIndex = 1;
                FragmentOtherShopTabShopShareCollaction.this.pageTotal = 0;
                loadShareCollocationInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase arg0) {
                // More is requested only while pageIndex * pageSize is below the total. With a
                // total of 20: page 1 gives 12<20, so page 2 is loaded; then 2*12=24 is not below
                // 20, and the message branch runs.
                if (FragmentOtherShopTabShopShareCollaction.this.pageIndex * FragmentOtherShopTabShopShareCollaction.this.pageSize < FragmentOtherShopTabShopShareCollaction.this.pageTotal) {
                    FragmentOtherShopTabShopShareCollaction.this.pageIndex++;
                    // Unlike FragmentOtherShopTabShopContent, this branch does not end the refresh
                    // indicator itself; the indicator stays until onFinish of this request.
                    loadShareCollocationInfo();
                } else {
                    alertMessage("数据已全部显示");
                    // The zero-delay post ends the refresh on a later pass of the handler's thread
                    // instead of inside this callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FragmentOtherShopTabShopShareCollaction.this.other_shop_tab_shop_gridview
                                    .onRefreshComplete();
                        }

                    }, 0);
                }
            }
        });
    }

    /**
     * 加载个人分享搭配
     */
    private void loadShareCollocationInfo() {
        // The progress indicator shown here is closed in onFinish after both success and failure.
        showProgress("正在加载......");
        Map<String, Object> params = new HashMap<String, Object>();
        // No CommonStatus is sent to SharedCollocationFilter, only the user id and the page
        // position.
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        String serviceName = "SharedCollocationFilter";
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
                serviceName, params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        // A missing isSuccess reads as false, so such a response falls to the
                        // message branch.
                        if (response.optBoolean("isSuccess")) {
                            if (response.optInt("total") > 0) {
                                Gson gson = new Gson();
                                // The total is recorded only when it is positive, and it is the
                                // value the pull-up check compares against.
                                pageTotal = response.optInt("total");
                                List<CollocationOriginal> collocationFilters = gson
                                        .fromJson(
                                                response.optJSONArray("results")
                                                        .toString(),
                                                new TypeToken<List<CollocationOriginal>>() {
                                                }.getType());

                                if (collocationFilters != null
                                        && collocationFilters.size() > 0) {
                                    // Page 1 clears earlier items so a reload replaces the grid;
                                    // later pages append.
                                    if (pageIndex == 1) {
                                        mOtherShopOriginalCollationAdapter
                                                .clear();
                                    }
                                    mOtherShopOriginalCollationAdapter
                                            .addCollocation(collocationFilters);

                                } else {
                                    // A positive total with an empty or null result list empties
                                    // the grid, whatever the page.
                                    mOtherShopOriginalCollationAdapter.clear();
                                }
                                mOtherShopOriginalCollationAdapter
                                        .notifyDataSetChanged();

                            } else {
                                // A zero total hides the grid behind the empty-state panel, which
                                // shows its own image and text.
                                include_no_store.setVisibility(View.VISIBLE);
                                other_shop_tab_shop_gridview
                                        .setVisibility(View.GONE);
                                msgtipImg
                                        .setImageResource(R.drawable.btn_no_collocation);
                                tv_msgtip.setText("暂无分享搭配");
                            }

                        } else {
                            String msg = response.optString("message");
                            alertMessage(msg);
                        }
                    }

                    // Both failure overloads, one for a JSON error body and one for a plain-text
                    // body, show the same message.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        alertMessage("搭配信息获取失败");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        alertMessage("搭配信息获取失败");
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, closing the progress indicator and ending
                        // the pull-to-refresh state, including that of a pull-up that started a
                        // request.
                        closeProgress();
                        other_shop_tab_shop_gridview.onRefreshComplete();
                    }
                });
    }
}
