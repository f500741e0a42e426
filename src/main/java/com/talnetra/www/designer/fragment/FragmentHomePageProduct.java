/*
 * Shows a paged grid of products for one promotion, whose id and title come from the fragment
 * arguments. Each page is fetched from "PromotionCollocationProductFilter" by loadSpecialActivity,
 * and the parsed items go both to the adapter and to productClsByCodeFilterList, which the item
 * click listener reads to open the product detail screen. pageIndex, pageSize and pageTotal are
 * shared by the pull listeners and the response handler: pull-down and resume restart at page 1,
 * and pull-up advances a page only while the server's total says more remain.
 */
package com.talnetra.www.designer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.adapter.HomePageActivityProductAdapter;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ProductClsByCodeFilterList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHomePageProduct extends BaseFragment {
    
    private PullToRefreshGridView home_page_activity;
    private HomePageActivityProductAdapter mHomePageActivityProductAdapter;
    private TextView home_page_activity_name;
    private String idString;
    /**
     * One-based page number sent as PageIndex; page 1 is the only page whose response clears the
     * shown list.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Total item count reported by the last successful response; zero until then.
     */
    private int pageTotal = 0;
    /**
     * Holds the items parsed from the most recent result entry; reassigned for each entry.
     */
    private List<ProductClsByCodeFilterList> productList;
    /**
     * Every item shown, in grid order, so a grid position can be looked up here.
     */
    private List<ProductClsByCodeFilterList> productClsByCodeFilterList = new ArrayList<ProductClsByCodeFilterList>();
    
    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_home_page_activity;
    }
    
    @Override
    protected void initialView() {
        super.initialView();
        home_page_activity_name = (TextView)findViewById(R.id.home_page_activity_name);
        home_page_activity = (PullToRefreshGridView)findViewById(R.id.home_page_activity);
        home_page_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Mb2cActProductDetail.class);
                Bundle bundle = new Bundle();
                // Position indexes productClsByCodeFilterList, which holds the same items that
                // are passed to the adapter through productList.
                bundle.putString("id", String.valueOf(productClsByCodeFilterList.get(position).getId()));
                // Both values go out as strings, so the detail screen reads them with getString.
                bundle.putString("code", String.valueOf(productClsByCodeFilterList.get(position).getCode()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mHomePageActivityProductAdapter = new HomePageActivityProductAdapter(getActivity());
        home_page_activity.setAdapter(mHomePageActivityProductAdapter);
        home_page_activity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting pageIndex makes the next response replace the list instead of
                // appending to it.
                pageTotal = 0;
                pageIndex = 1;
                loadSpecialActivity(idString);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // More pages exist while the items already requested are fewer than the total.
                // With total 40 and size 15: page 1 gives 15 < 40 and loads page 2, page 2 gives
                // 30 < 40 and loads page 3, page 3 gives 45, so the end-of-list message shows.
                if (pageIndex * pageSize < pageTotal) {
                    pageIndex++;
                    loadSpecialActivity(idString);
                } else {
                    FragmentHomePageProduct.this.alertMessage("数据已全部显示");
                    // No request is made on this path, so the refresh indicator is stopped here;
                    // posting it to handler runs it after this listener returns rather than inside
                    // it.
                    handler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            home_page_activity.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });
        setOnClick(R.id.home_page_activity_btnBack);
    }
    
    @Override
    protected void onFillData() {
        super.onFillData();
        String name = (String)getArguments().get("activity.name");
        home_page_activity_name.setText(name);
        // idString is set only here and is the id every later request sends.
        idString = (String)getArguments().get("activity.id");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The list is requested again from page 1 each time the fragment resumes.
        pageIndex = 1;
        loadSpecialActivity(idString);
    }
    
    /**
     * Requests page pageIndex for the given promotion id; the response handler decides from
     * pageIndex whether to replace or append.
     */
    public void loadSpecialActivity(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("PromotionCollocationProductFilter", params, new JsonHttpResponseHandler() {
            
            @Override
            public void onFinish() {
                // Called after success or failure, so the pull indicator always stops once the
                // request ends.
                home_page_activity.onRefreshComplete();
            }
            
            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response.optBoolean("isSuccess")) {
                    // Stored before parsing so the next pull-up compares against the latest total.
                    pageTotal = response.optInt("total");
                    Gson gson = new Gson();
                    JSONArray optJSONArray = response.optJSONArray("results");
                    if (pageIndex == 1) {
                        mHomePageActivityProductAdapter.clear();
                        productClsByCodeFilterList.clear();
                    }
                    // Each result entry holds a "producT_CLS_LIST" array; its elements are parsed
                    // one by one with Gson into product items.
                    for (int j = 0; j < optJSONArray.length(); j++) {
                        try {
                            JSONObject jsonObject = (JSONObject)optJSONArray.get(j);
                            productList = new ArrayList<ProductClsByCodeFilterList>();
                            JSONArray jsonArray = jsonObject.getJSONArray("producT_CLS_LIST");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // This loop variable shares the field's name and hides it only
                                // inside the inner loop; the addAll below uses the field.
                                ProductClsByCodeFilterList productClsByCodeFilterList = gson.fromJson(jsonArray.get(i).toString(),
                                        ProductClsByCodeFilterList.class);
                                productList.add(productClsByCodeFilterList);
                            }
                            // This runs once per result entry, with the items parsed from it.
                            productClsByCodeFilterList.addAll(productList);
                            mHomePageActivityProductAdapter.addCollocation(productList);
                            mHomePageActivityProductAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // An entry that lacks the list or fails to parse is skipped and the
                            // remaining entries are still added.
                            e.printStackTrace();
                        }
                    }
                    
                } else {
                    String msg = response.optString("message");
                    // A response without isSuccess leaves the current list and paging state as
                    // they were.
                    alertMessage(msg);
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_page_activity_btnBack:
                getActivity().finish();
                break;
        }
    }
}
