/*
 * Lists the collocation sets for one tag in a pull-to-refresh grid and loads them from the server
 * one page at a time. The customTag argument picks one of two server methods once, in initData.
 * loadFromServer then sends TagId, PageIndex and PageSize and passes each parsed page to the
 * adapter. Pulling up asks for the next page only while the pages loaded so far are fewer than the
 * total the server last reported. Tapping a cell opens the detail activity with that collocation's
 * id. initView must run before initData, because initData writes the title and attaches the
 * refresh listener to views that initView finds.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.adapter.TagCollocationAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentTagCollocation extends BaseFragment {

    private TextView lblTitle;
    private Button btnTop;
    private Button btnBack;
    private PullToRefreshGridView pullToRefreshGridView;
    private TagCollocationAdapter tagAdapter;
    /**
     * The same list instance is given to the adapter in initView, and the item click listener
     * reads it by grid position.
     */
    private List<WxCollocationSetFilter> collocationFilters;
    /**
     * Server method name, chosen once in initData from customTag and reused by every page request,
     * including later pull-up loads.
     */
    private String modethName;  //存储方法名
    /**
     * Page numbers start at 1. pageIndex goes up only in onPullUpToRefresh, just before the
     * request for that page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total item count from the latest successful response. It stays 0 until the first response
     * arrives.
     */
    private int pageTotal = 0;
    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
    /**
     * One map is reused for every request. Each load overwrites the same three keys instead of
     * building a new map.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    private AdapterView.OnItemClickListener myOnItemClickListener = new  AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position is used directly as an index into collocationFilters.
            WxCollocationSetFilter collocationSetFilter = collocationFilters.get(position);
            Intent intent = new Intent(getActivity(),Mb2cActCollocationsDetail.class);
            // The detail activity receives the id of the set's collocation info under the "IDS"
            // key.
            intent.putExtra("IDS",collocationSetFilter.getCollocationInfo().getId());
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.gridview_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first because initData sets lblTitle and registers the listener on
        // pullToRefreshGridView.
        initView();
        initData();
    }

    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        // This default title is replaced in initData by the tagname argument.
        lblTitle.setText(getResources().getString(R.string.search_combos));
        pullToRefreshGridView = (PullToRefreshGridView)findViewById(R.id.gv_search_combos);
        collocationFilters = new ArrayList<>();
        tagAdapter = new TagCollocationAdapter(getActivity(), collocationFilters);
        pullToRefreshGridView.setAdapter(tagAdapter);
        pullToRefreshGridView.setOnItemClickListener(myOnItemClickListener);
    }

    public void initData() {
        showProgress(R.string.txt_getting_data);
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing customTag picks the
        // similar-filter method.
        int customTag = bundle.getInt("customTag");  //标签分类标记
        if (customTag == 0) {  //标签相似
            modethName = "CollocationSimilarFilter";
        } else { //自定义标签
            modethName = "CollocationSimilarByCustomTagFilter";
        }
        Log.i("customTag:", customTag + "");
        lblTitle.setText(bundle.getString("tagname"));
        // The first page is requested with pageIndex 1, before the pull-up listener is attached.
        loadFromServer();

        //上拉加载更多
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){

            // Pulling down does not reload or reset paging.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> gridViewPullToRefreshBase) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> gridViewPullToRefreshBase) {
                // Example with pageSize 20 and a total of 45: after page 1, 20 < 45 loads page 2.
                // After page 2, 40 < 45 loads page 3. After page 3, 60 is not below 45, so the end
                // message is shown instead.
                if((pageIndex*pageSize) < pageTotal){
                    ++pageIndex;
                    // 开始加载数据
                    loadFromServer();
                }else{
                    alertMessage("数据已全部显示");
                    // Ending the refresh is posted to the handler rather than called inline, so it
                    // runs after this refresh callback returns.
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

    private void loadFromServer() {
        // TagId is read again from the arguments on every call, so each page uses the current
        // argument value.
        params.put("TagId", getArguments().getString("TagId"));
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        clientManager.asyncGetRelativeUrl(modethName, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null) {
                    if (response.optBoolean("isSuccess")) {
                        // A total of 0 skips parsing, so the adapter keeps whatever pages it
                        // already has.
                        pageTotal = response.optInt("total");
                        if(pageTotal != 0){
                            Gson gson = new Gson();
                            List<WxCollocationSetFilter> tags = new ArrayList<WxCollocationSetFilter>();
                            // Gson turns the results array into a typed list, using the TypeToken
                            // to keep the element type.
                            tags = gson.fromJson(
                                    response.optJSONArray("results").toString(),
                                    new TypeToken<List<WxCollocationSetFilter>>(){}.getType());
                            if (tags != null) { //是否为空
                                // Each loaded page is handed to the adapter, and the grid is
                                // redrawn straight after.
                                tagAdapter.addData(tags);
                                tagAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        alertMessage(response.optString("message"));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                // Both failure overloads show the same error message, and onFinish still runs
                // after either one.
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFinish() {
                // onFinish runs after success and after failure alike. It clears the progress
                // dialog from initData and ends any pull-up indicator.
                closeProgress();
                pullToRefreshGridView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }
}
