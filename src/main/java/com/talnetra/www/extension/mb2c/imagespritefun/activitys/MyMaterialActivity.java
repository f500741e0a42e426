/*
 * Shows the current staff member's picture materials from the WXPicMaterialFilter service in a
 * pull-to-refresh grid, loading one page per request. Each resume requests the page in pageIndex.
 * The first non-empty response creates the MaterialAdapter and the pull-up listener, which raises
 * pageIndex and fetches the next page. Later responses give their list to the same adapter. The
 * callbacks and the listener share pageIndex, so a failed later page moves the counter back by
 * one, and every failure stops the refresh indicator.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.os.Bundle;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.adapter.MaterialAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.material.WXPicMaterialFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.material.WXPicMaterialFilterResponse;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.www.manager.StaffFullManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的素材页面
 */
public class MyMaterialActivity extends BaseActivity {
    private static final String TAG = "MyMaterialActivity";
    PullToRefreshGridView pullToRefreshGridView;
    MaterialAdapter materialAdapter;
    /**
     * Page number of the last page requested; starts at 1, goes up on each pull-up and goes back
     * down by one when a page after the first fails.
     */
    int pageIndex = 1;
    /**
     * Number of items requested per page.
     */
    int pageSize = 21;
    private StaffFullManager staffFullManager;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaFa.addCreateModuleActiviys(this);
        setContentView(R.layout.activity_my_material);
        staffFullManager = StaffFullManager.getInstance(this);
        // The open id of the current staff member becomes the userId field of every request.
        userId = staffFullManager.getCurrentStaffFull().getOpenId();
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.my_material_grid_view);
        staffFullManager = StaffFullManager.getInstance(this);
        userId = staffFullManager.getCurrentStaffFull().getOpenId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume, the first one included, and requests the page currently held in
        // pageIndex rather than resetting to page 1.
        httpPostMaterial(pageIndex);
    }

    /**
     * 获取我的素材页面
     */
    private void httpPostMaterial(final int pageIndex) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String obj) {
                System.out.println("--publish--------:" + obj);
                transformData(obj.toString());
                //如果是第一次请求成功则关闭进度条
                if (pageIndex == 1) {
                    closeProgress();
                }
            }
        };
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only page 1 shows the loading dialog; pull-up pages use the grid's own indicator.
        if (pageIndex == 1) {
            showProgress(getResources().getString(R.string.app_data_loading));
        }
        // The error listener closes progress for any page. A failed pull-up calls
        // onRefreshComplete and rolls back pageIndex, so the next pull-up asks for the same page again.
        HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation", "WXPicMaterialFilter", "GET", jsonObject, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgress();
                if (pageIndex > 1) {
                    // Uses this request's page number. For example, a failed page 3 sets the field
                    // to 2, and the next pull-up asks for page 3 again.
                    MyMaterialActivity.this.pageIndex = pageIndex - 1;
                }
                // Runs on every failure, page 1 included, so the indicator is stopped even when no
                // pull-up started it.
                pullToRefreshGridView.onRefreshComplete();
            }
        });
    }

    /**
     * 组装数据
     *
     * @param data
     */
    private void transformData(String data) {
        Gson gson = new Gson();
        WXPicMaterialFilterResponse wxPicMaterialFilterResponse = gson.fromJson(data, WXPicMaterialFilterResponse.class);
        // When total is 0 nothing changes: no adapter is made, no data is set and the indicator is
        // left running.
        if (wxPicMaterialFilterResponse.getTotal() != 0) {
            ArrayList<WXPicMaterialFilterList> list = wxPicMaterialFilterResponse.getWxPicMaterialFilterLists();
            // The adapter and the pull-up listener are created together on the first non-empty
            // page, so no paging can start before that.
            if (materialAdapter == null) {
                materialAdapter = new MaterialAdapter(this, list);
                pullToRefreshGridView.setAdapter(materialAdapter);
                pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                        // Raises the shared counter first; a failure of this request lowers it
                        // again in the error callback.
                        pageIndex++;
                        httpPostMaterial(pageIndex);
                    }
                });
                // The same adapter object is also registered as the grid's scroll listener.
                pullToRefreshGridView.setOnScrollListener(materialAdapter);
            } else {
                // Hands the new page's list to the adapter, redraws the grid, and then ends the
                // pull-up animation.
                materialAdapter.setData(list);
                materialAdapter.notifyDataSetChanged();
                pullToRefreshGridView.onRefreshComplete();
            }
        }
    }
}
