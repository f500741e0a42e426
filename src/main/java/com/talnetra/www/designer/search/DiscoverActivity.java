/*
 * Shows a pull-to-refresh list of collocation entries fetched page by page from the remote
 * CollocationFound service. Pulling down resets to page 1, clears the adapter and requests again.
 * Pulling up requests the next page only while pageIndex*pageSize is below the total from the last
 * response. Successful responses have their "results" array converted by Gson and appended to the
 * adapter, and a failed request rolls pageIndex back. Setup ends by putting the list into its
 * refreshing state after 500 ms, and no other path requests the first page. Tapping a row opens
 * the shop of the user attached to that entry.
 */
package com.talnetra.www.designer.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.search.adapter.DiscoverAdapter;
import com.talnetra.www.designer.search.model.CollocationFoundList;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 发现界面
 */
public class DiscoverActivity extends BaseActivity {

    private final String TAG = "Discover";

    private TextView lblTitle;
    private Button btnTop;
    private Button btnBack;

    private LinearLayout ll_gosearch;
    private PullToRefreshListView lv_discovery;

    /**
     * One-based page number; the error handler steps it back after a failed load.
     */
    private int pageIndex = 1;      // pageIndex页码
    private int pageSize = 30;      // pageSize每页显示的记录数 
    /**
     * Total record count from the last successful response, not a page count; it stays 0 until a
     * response arrives, so an early pull-up shows the all-shown toast.
     */
    private int pageTotal;          // 记录总数

    private List<CollocationFoundList> foundList;
    private DiscoverAdapter discoverAdapter;

    /**
     * One object is reused for every request, and each call overwrites its two keys.
     */
    JSONObject jsonObject = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        // Created without data; pages are added later in parseFoundData.
        discoverAdapter = new DiscoverAdapter(this, null);
        initView();
    }

    /**
     * 获取发现页面数据
     */
    private void getDisCoveryData(int pageIndex) {
        // The parameter shadows the pageIndex field: callers update the field first and pass it
        // in, and the error handler reaches the field through DiscoverActivity.this.
        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A failed request steps the page back and completes the pull indicator.
        HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation",
                "CollocationFound", "GET", jsonObject,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {
                        parseFoundData(result);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Example: pull-up raised pageIndex from 2 to 3 and the request fails; it
                        // drops back to 2, so the next pull-up asks for page 3 again. Page 1 is
                        // never decremented.
                        if (DiscoverActivity.this.pageIndex > 1) {
                            DiscoverActivity.this.pageIndex--;
                        }
                        lv_discovery.onRefreshComplete();
                    }
                });

    }

    /**
     * 解析发现页面数据
     */
    private void parseFoundData(String result) {
        JSONObject jsonObject = null;
        try {
            // Invalid JSON leaves jsonObject null, which falls into the failure branch below.
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null || !jsonObject.optBoolean("isSuccess")) {
            // 后台验证返回失败或者请求失败
            lv_discovery.onRefreshComplete();
        } else {
            // Compared in onPullUpToRefresh against pageIndex*pageSize to decide whether more
            // pages exist.
            pageTotal = jsonObject.optInt("total");
            // A total of 0 completes the refresh indicator and returns.
            if (pageTotal == 0) {
                lv_discovery.onRefreshComplete();
                return;
            }
            Gson gson = new Gson();
            // The results array is read as a string and parsed with a TypeToken so Gson keeps the
            // List element type.
            foundList = gson.fromJson(jsonObject.optString("results")
                            .toString(),
                    new TypeToken<List<CollocationFoundList>>() {
                    }.getType());
            if (foundList != null) {
                // Appends rather than replaces; pull-down clears the adapter first, so page 1
                // starts from an empty list.
                discoverAdapter.addData(foundList);
                lv_discovery.onRefreshComplete();
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
        btnBack = (Button) findViewById(R.id.btnBack);
        // 返回事件
        btnBack.setOnClickListener(onClickListener);
        lblTitle.setText(getResources().getString(
                R.string.search_discovery_title));

        ll_gosearch = (LinearLayout) findViewById(R.id.ll_gosearch);
        lv_discovery = (PullToRefreshListView) findViewById(R.id.lv_discovery);
        lv_discovery.setAdapter(discoverAdapter);
        lv_discovery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The entry comes from the row view's tag under R.id.item_data, not from the
                // adapter by position.
                CollocationFoundList collocationFoundList = (CollocationFoundList) view
                        .getTag(R.id.item_data);
                String designerId = null;
                if (collocationFoundList.getUserPublicEntity() != null) {
                    designerId = collocationFoundList.getUserPublicEntity()
                            .getId();
                }
                // Navigation happens only when the entry has a user whose id is not empty
                // according to Utils.stringIsNull.
                if (!Utils.stringIsNull(designerId)) {
                    Utils.toOtherShop(DiscoverActivity.this, designerId, null);
                }

            }
        });

        lv_discovery
        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                pageIndex = 1;
                // Zeroing the total means a pull-up made before this reload answers shows the
                // all-shown toast instead of loading.
                pageTotal = 0;
                discoverAdapter.clear();
                getDisCoveryData(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Example with pageSize 30 and pageTotal 75: page 1 gives 30<75 and loads page 2;
                // page 2 gives 60<75 and loads page 3; page 3 gives 90, so the toast appears.
                if (pageIndex * pageSize < pageTotal) {
                    pageIndex++;
                    getDisCoveryData(pageIndex);
                } else {
                    Toast.makeText(DiscoverActivity.this, "数据已全部显示",
                            Toast.LENGTH_SHORT).show();
                    //设置延迟加载   
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Completion is posted through the handler to run after this callback
                            // returns, rather than being called inside it.
                            lv_discovery.onRefreshComplete();
                        }
                    }, 0);

                }
            }
        });

        ll_gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.jump(DiscoverActivity.this, SearchActivity.class);
            }
        });

        // The first data load starts from here, not directly from onCreate.
        initLvData();
    }

    /**
     *    初始化LV数据  
     */
    private void initLvData() {
        //初始化数据
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Puts the list into its refreshing state 500 ms after setup.
                lv_discovery.setRefreshing();
            }
        }, 500);
    }

    /**
     * 点击事件处理
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Only the back button is wired to this listener.
            switch (v.getId()) {

                case R.id.btnBack:
                    finish();
                    break;
            }
        }

    };

}
