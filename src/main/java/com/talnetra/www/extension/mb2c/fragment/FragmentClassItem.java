/*
 * Shows one tag's collocations in a pull-to-refresh grid, fetched page by page from
 * "WxCollocationTagMappingByCollocationTagIdsFilter" with the tag id from the "typeId" argument.
 * init wires the adapter, shows a progress message and requests the first page. Pulling down
 * resets pageIndex to 1 and installs a fresh adapter; pulling up advances pageIndex while fewer
 * rows are shown than the server's total. Each successful response stores that total in pageTotal
 * and appends its "results" to the current adapter, and onFinish closes the progress and ends the
 * refresh animation. Tapping a cell, or a successful getCollocationInfo lookup, opens
 * Mb2cActCollocationsDetail with the chosen collocation, the app bundle and the collection
 * function id.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.ClassIfyListAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.XmlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentClassItem extends BaseFragment {
    /**
     * Never assigned, so it stays 0; the pull-up test counts the adapter's rows instead.
     */
    private int pageSize;
    /**
     * Row total from the last successful response; it stays 0 until one arrives, so an early
     * pull-up takes the "all shown" branch (0 < 0 is false).
     */
    private int pageTotal;
    /**
     * 1-based page number sent as "pageIndex"; each pull-up adds one and a pull-down resets it.
     */
    private int pageIndex=1;
    private String typeId;
    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_classify_list;
    }

    private PullToRefreshGridView pullToRefreshGridView;
    /**
     * Replaced on every pull-down, so the click listener and response handler read this field at
     * use time and always reach the current adapter.
     */
    private ClassIfyListAdapter adapter;

    @Override
    protected void initialView() {
        super.initialView();
        init();
    }

    public void init() {
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);
        adapter = new ClassIfyListAdapter(getActivity());
        pullToRefreshGridView.setAdapter(adapter);

        getArguments().getParcelableArrayList("data");
        typeId=getArguments().getString("typeId");
        // The progress shown here is closed by the response handler's failure or onFinish
        // callback.
        showProgress(getActivity().getResources().getString(R.string.txt_getting_data));
        loadServerDatea(typeId);
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                WxCollocationSetFilter wxCollocationSetFilter=adapter.getItem(position);
                String collectionFunctionId = XmlManager.getInstance().getCollectionFunctionId();
                Intent intent = new Intent(getActivity(), Mb2cActCollocationsDetail.class);
                Bundle p = new Bundle();
                // The tapped row's WxCollocationSetFilter travels as a Parcelable, with the app
                // bundle and function id read from XmlManager at tap time.
                p.putParcelable("key_function_params", wxCollocationSetFilter);
                p.putParcelable("key_function_myappbundle", XmlManager.getInstance().getMyAppBundle());
                p.putString("key_function_id",collectionFunctionId);
                intent.putExtras(p);
                FragmentClassItem.this.startActivity(intent);
            }
        });

        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Going back to page 1 starts a new adapter, because addData adds to the old one.
                pageIndex=1;
                adapter = new ClassIfyListAdapter(getActivity());
                pullToRefreshGridView.setAdapter(adapter);
                loadServerDatea(typeId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Fetches the next page only while rows loaded so far (adapter.getCount()) are
                // fewer than the server total, e.g. 40 < 55 loads page 3.
                if(adapter.getCount()<pageTotal){
                    pageIndex++;
                    loadServerDatea(typeId);
                }else{
                    alertMessage("数据已全部显示");
                    // Posting onRefreshComplete to handler defers it to a later pass of the
                    // message loop, after this refresh callback has returned.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToRefreshGridView.onRefreshComplete();
                        }
                    }, 0);
                }
            }
        });
    }

    public void loadServerDatea(String id) {

        // Only the tag id and the current pageIndex are sent, so callers must set pageIndex before
        // calling this.
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("collocationTagIds", id);
        params.put("pageIndex", pageIndex);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationTagMappingByCollocationTagIdsFilter", params,
                new JsonHttpResponseHandler() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (response.optBoolean("isSuccess")) {
                            // "total" counts rows across all pages, not pages; optInt gives 0 when
                            // it is absent, which skips parsing and leaves the grid unchanged.
                            pageTotal=response.optInt("total");
                            if (pageTotal!=0) {
                                Gson gson = new Gson();
                                List<WxCollocationSetFilter> wxCollocationSetFilters=new ArrayList<WxCollocationSetFilter>();
                                // Gson maps the "results" array to a typed list through the
                                // TypeToken; the empty list built just above is replaced by this
                                // result.
                                wxCollocationSetFilters=(List<WxCollocationSetFilter>) gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<WxCollocationSetFilter>>(){}.getType());
                                if (wxCollocationSetFilters != null) {
                                    // addData appends, so page 2's rows follow page 1's;
                                    // notifyDataSetChanged then redraws the grid.
                                    adapter.addData(wxCollocationSetFilters);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // When "isSuccess" is false the server's message is shown and nothing
                            // is added.
                            alertMessage(response.optString("message"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONArray errorResponse) {
                        // This JSONArray-body failure only defers to the superclass; cleanup is
                        // left to onFinish.
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        // JSON-object failures close the progress and refresh here as well as in
                        // onFinish.
                        closeProgress();
                        pullToRefreshGridView.onRefreshComplete();
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after success or failure, so the spinner and refresh
                        // animation end whatever the outcome.
                        super.onFinish();
                        closeProgress();
                        pullToRefreshGridView.onRefreshComplete();
                    }

                });
    }
    /**
     * 获取搭配详情
     * @param id	搭配id
     */
    public void getCollocationInfo(String id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationBasicInfoFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Progress is closed before the response is checked, so both branches leave it
                // closed.
                closeProgress();
                // A success without a "results" array does nothing; otherwise the first parsed
                // collocation is sent to the detail screen.
                if(response.optBoolean("isSuccess")){
                    if(response.optJSONArray("results")!=null){
                        XmlManager xmlManager = XmlManager.getInstance();
                        List<WxCollocationSetFilter> listResult = null;
                        Gson gson = new Gson();
                        listResult = (List<WxCollocationSetFilter>) gson.fromJson(
                                response.optJSONArray("results").toString(),
                                new TypeToken<List<WxCollocationSetFilter>>(){}.getType());
                        Intent intent = new Intent(getActivity(), Mb2cActCollocationsDetail.class);
                        Bundle p = new Bundle();
                        p.putParcelable("key_function_params", listResult.get(0));
                        p.putParcelable("key_function_myappbundle", xmlManager.getMyAppBundle());
                        p.putString("key_function_id",XmlManager.getInstance().getCollectionFunctionId());
                        intent.putExtras(p);
                        startActivity(intent);
                    }
                }else{
                    // A failed lookup shows a short toast instead of navigating.
                    Toast.makeText(getActivity(), "未获取到搭配详情", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
