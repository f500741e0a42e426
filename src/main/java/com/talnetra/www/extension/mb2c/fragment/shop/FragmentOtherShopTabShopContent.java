/*
 * Lists a user's personal collocations in a pull-to-refresh grid, twelve per page. initialView
 * looks up the views, reads the user id, and sets up the adapter and listeners; onFillData then
 * requests page 1. Pull-down resets paging and reloads from page 1, while pull-up asks for the
 * next page as long as pageIndex * pageSize is below the server's total.
 * loadOriginalCollocationInfo merges each response into the adapter or shows the empty-state
 * panel. pageIndex and pageTotal are the state shared between the refresh listener and the
 * response handler.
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

public class FragmentOtherShopTabShopContent extends BaseFragment {
    private PullToRefreshGridView other_shop_tab_shop_gridview;
    private LinearLayout include_no_store;
    private OtherShopOriginalCollationAdapter mOtherShopOriginalCollationAdapter;
    private ImageView msgtipImg;
    private TextView tv_msgtip;

    private String userId;
    private int pageIndex = 1;// 当前页数
    private int pageSize = 12;// 每页显示数量
    private int pageTotal;// 总条数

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

        // A null or empty id sends the user to login, but execution continues, so the adapter and
        // listeners are still set up and a later load still sends that id.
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
        loadOriginalCollocationInfo();
    }

    private void bindListener() {
        other_shop_tab_shop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped item opens the collocation detail screen, passing the viewed user's
                // id as shareid and the item's id as IDS.
                CollocationOriginal mCollocationOriginal = FragmentOtherShopTabShopContent.this.mOtherShopOriginalCollationAdapter
                        .getItem(position);
                // 跳转
                Intent intent = new Intent(getActivity(), Mb2cActCollocationsDetail.class);
                intent.putExtra("shareid", FragmentOtherShopTabShopContent.this.userId);
                intent.putExtra("IDS", mCollocationOriginal.getId());
                startActivity(intent);
            }
        });
        /** 上拉下拉刷新事件 */
        other_shop_tab_shop_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase arg0) {
                // pageTotal is reset along with pageIndex because a reload that reports no items
                // never rewrites it. A leftover total from an earlier load would otherwise let
                // pull-up request further pages.
                FragmentOtherShopTabShopContent.this.pageIndex = 1;
                FragmentOtherShopTabShopContent.this.pageTotal = 0;
                loadOriginalCollocationInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase arg0) {
                // Pull-up loads more only while the pages already loaded cover fewer items than
                // the total. With a total of 30: page 1 gives 1*12=12<30, so page 2 is fetched;
                // 2*12=24<30, so page 3 is fetched; then 3*12=36 is not below 30, so the message
                // branch runs instead.
                if (FragmentOtherShopTabShopContent.this.pageIndex * FragmentOtherShopTabShopContent.this.pageSize < FragmentOtherShopTabShopContent.this.pageTotal) {
                    FragmentOtherShopTabShopContent.this.pageIndex++;
                    loadOriginalCollocationInfo();
                    // The indicator is ended right after the request is sent, before its response
                    // arrives; onFinish ends it again once the request completes.
                    FragmentOtherShopTabShopContent.this.other_shop_tab_shop_gridview
                            .onRefreshComplete();
                } else {
                    alertMessage("数据已全部显示");
                    // Posting with zero delay runs onRefreshComplete on a later pass of the
                    // handler's thread rather than inside this refresh callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FragmentOtherShopTabShopContent.this.other_shop_tab_shop_gridview
                                    .onRefreshComplete();
                        }

                    }, 0);
                }
            }
        });
    }

    /**
     * 加载个人原创搭配必要信息
     */
    private void loadOriginalCollocationInfo() {
        // Each request shows a progress indicator, and onFinish closes it after success and after
        // failure.
        showProgress("正在加载......");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        // CommonStatus is fixed to Personal; only userId and the page position change between
        // calls.
        params.put("CommonStatus", "Personal");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        String serviceName = "PersonalCollocationInfoFilter";
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl(
                serviceName, params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        // optBoolean returns false when isSuccess is absent, so such a response is
                        // handled as a failure and its message is shown.
                        if (response.optBoolean("isSuccess")) {
                            if (response.optInt("total") > 0) {
                                Gson gson = new Gson();
                                // pageTotal is updated only when total is positive, so a zero
                                // total leaves the previous value in place.
                                pageTotal = response.optInt("total");
                                List<CollocationOriginal> collocationFilters = gson
                                        .fromJson(
                                                response.optJSONArray("results")
                                                        .toString(),
                                                new TypeToken<List<CollocationOriginal>>() {
                                                }.getType());

                                if (collocationFilters != null
                                        && collocationFilters.size() > 0) {
                                    // On page 1 the old items are cleared first, so a pull-down
                                    // reload replaces the grid, while later pages append to it.
                                    if (pageIndex == 1) {
                                        mOtherShopOriginalCollationAdapter
                                                .clear();
                                    }
                                    mOtherShopOriginalCollationAdapter
                                            .addCollocation(collocationFilters);

                                } else {
                                    // A positive total that comes with an empty or null results
                                    // list clears the grid, on any page.
                                    mOtherShopOriginalCollationAdapter.clear();
                                }
                                mOtherShopOriginalCollationAdapter
                                        .notifyDataSetChanged();

                            } else {
                                // With no items, the empty-state panel replaces the grid and shows
                                // its own image and text.
                                include_no_store.setVisibility(View.VISIBLE);
                                other_shop_tab_shop_gridview
                                        .setVisibility(View.GONE);
                                msgtipImg
                                        .setImageResource(R.drawable.btn_no_collocation);
                                tv_msgtip.setText("暂无原创搭配");
                            }

                        } else {
                            String msg = response.optString("message");
                            alertMessage(msg);
                        }
                    }

                    // The two onFailure overloads cover an error body that parsed as JSON and one
                    // that did not; both show the same message.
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
                        // onFinish runs after success or failure, so the progress indicator and
                        // the pull-to-refresh state are released here for both outcomes.
                        closeProgress();
                        other_shop_tab_shop_gridview.onRefreshComplete();
                    }
                });
    }
}
