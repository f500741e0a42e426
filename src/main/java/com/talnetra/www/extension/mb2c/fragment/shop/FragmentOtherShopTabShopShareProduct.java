/*
 * Shows a paged grid of the products one user has shared. The user id comes from the fragment
 * arguments, and without one the fragment sends the user to login instead of building the grid.
 * onFillData makes the first request. Pulling down reloads from page one, and pulling up fetches
 * the next page only while more results remain. Each response adds to the grid, replaces it, or
 * hides it behind an empty-state panel. The listeners and the response handler share pageIndex and
 * pageTotal. Tapping an item opens product detail for that user and product.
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
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.adapter.OtherShopSharedProductAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationSharedProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentOtherShopTabShopShareProduct extends BaseFragment {
    private PullToRefreshGridView other_shop_tab_shop_gridview;
    private OtherShopSharedProductAdapter mOtherShopSharedProductAdapter;

    /**
     * pageIndex counts from 1, and each request asks for pageSize items. pageTotal holds the
     * server's total item count, and it stays zero until a successful response sets it.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    private int pageTotal;

    private String userId;
    private LinearLayout include_no_store;
    private ImageView msgtipImg;
    private TextView tv_msgtip;

    @Override
    protected void initialView() {
        super.initialView();
        include_no_store = (LinearLayout) findViewById(R.id.include_no_store);
        other_shop_tab_shop_gridview = (PullToRefreshGridView) findViewById(R.id.other_shop_tab_shop_gridview);
        msgtipImg =(ImageView)findViewById(R.id.msgtipImg);
        tv_msgtip=(TextView)findViewById(R.id.tv_msgtip);
        // This requires arguments to be set. A missing or empty id leads to login and leaves the
        // adapter and the listeners unset.
        userId = getArguments().getString("userId");
        if (userId == null || "".equals(userId)) {
            Utils.toLogin(getActivity());
        } else {
            mOtherShopSharedProductAdapter = new OtherShopSharedProductAdapter(getActivity());
            bindListener();
            other_shop_tab_shop_gridview.setAdapter(mOtherShopSharedProductAdapter);
        }
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.other_shop_tab_shop;
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        loadShareProductInfo();
    }

    private void bindListener() {
        other_shop_tab_shop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                CollocationSharedProduct collocation = mOtherShopSharedProductAdapter.getItem(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // "shareid" carries the id of the user whose shared products are listed, and "id"
                // carries the tapped product's id.
                bundle.putString("shareid", userId);
                bundle.putString("id", String.valueOf(collocation.getId()));
                intent.putExtras(bundle);
                Tools.jump(getActivity(), Mb2cActProductDetail.class, bundle);
            }
        });

        other_shop_tab_shop_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase arg0) {
                // Resetting pageIndex to 1 makes the next successful response clear the adapter
                // before it adds the new results, so old pages are not kept.
                pageIndex = 1;
                pageTotal = 0;
                loadShareProductInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase arg0) {
                // With pageSize 12 and pageTotal 30, page 2 loads page 3 because 24 < 30. On page
                // 3 nothing more loads because 36 >= 30.
                if (pageIndex * pageSize < pageTotal) {
                    pageIndex += 1;
                    loadShareProductInfo();
                } else {
                    alertMessage("数据已全部显示");
                    // No request runs in this branch, so onFinish never resets the pull indicator.
                    // Posting with zero delay runs onRefreshComplete after this listener returns.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            other_shop_tab_shop_gridview.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });
    }

    /**
     * 加载分享单品信息
     */
    private void loadShareProductInfo() {
        // onFinish closes this progress dialog after both success and failure.
        showProgress("正在加载......");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("SharedProductFilter", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (response.optBoolean("isSuccess")) {    //返回成功状态
                            // A total of zero swaps the grid for the empty-state panel with its
                            // own image and text. The adapter is left as it was.
                            if(response.optInt("total")>0){
                                Gson gson = new Gson();
                                // The total drives the paging check in onPullUpToRefresh.
                                pageTotal = response.optInt("total");
                                List<CollocationSharedProduct> collocationFilters = gson.fromJson(response.optJSONArray("results").toString(),
                                        new TypeToken<List<CollocationSharedProduct>>() {
                                        }.getType());
                                if (collocationFilters != null && collocationFilters.size() > 0) {
                                    // The first page replaces the items shown, and later pages are
                                    // appended to them.
                                    if (pageIndex == 1) {
                                        mOtherShopSharedProductAdapter.clear();
                                    }
                                    mOtherShopSharedProductAdapter.addCollocation(collocationFilters);

                                } else {
                                    // If a page comes back empty while the total is still
                                    // positive, every item shown is cleared.
                                    mOtherShopSharedProductAdapter.clear();
                                }
                                mOtherShopSharedProductAdapter.notifyDataSetChanged();
                            }else {
                                include_no_store.setVisibility(View.VISIBLE);
                                other_shop_tab_shop_gridview.setVisibility(View.GONE);
                                msgtipImg.setImageResource(R.drawable.img_singerpro_tip);
                                tv_msgtip.setText("暂无分享单品");
                            }
                        } else {
                            // When isSuccess is false, the server's message is shown and the grid
                            // stays unchanged.
                            String msg = response.optString("message");    //返回提示信息
                            alertMessage(msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // Both failure overloads show the same message, and each leaves pageIndex
                        // at the value it was given before the request.
                        alertMessage("搭配信息获取失败");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        alertMessage("搭配信息获取失败");
                    }

                    @Override
                    public void onFinish() {
                        // This runs after success or failure, so the progress dialog and the pull
                        // indicator are reset in both cases.
                        closeProgress();
                        other_shop_tab_shop_gridview.onRefreshComplete();
                    }
                }
        );
    }
}
