/*
 * Shows a paged grid of the current user's collocations with statuses 2, 3 and 4, loaded 20 at a
 * time from WxCollocationSetFilter, with more pages appended on pull-up. onFillData requests page
 * 1, and each response is parsed with Gson. The first non-empty response creates the adapter and
 * installs the click and refresh listeners; later responses are appended to it. The pageIndex and
 * pageTotal fields are shared by the request callbacks and the pull-up listener, and pageIndex is
 * rolled back when a page fails. Tapping an item fetches that collocation through
 * CollocationEditFilter, hands the raw JSON back as the host activity's result and finishes that
 * activity.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.CollectionAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.CollocationInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.DraftResult;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.WxCollocationSetFilter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The ValidFragment lint check is silenced because one constructor takes an argument. An instance
 * that the framework rebuilds goes through the no-arg constructor instead, and so has no queue.
 */
@SuppressLint("ValidFragment")
public class CollocationFragment extends BaseFragment {
    private PullToRefreshGridView pullToRefreshGridView;
    /**
     * Created from the first non-empty page and kept afterwards; later pages are added to it
     * rather than replacing it.
     */
    private CollectionAdapter adapter;
    private RequestQueue mQueue;

    /**
     * pageIndex is the 1-based page last asked for and pageSize is the count per request.
     * pageTotal is the item total from the latest response; it is compared with pageIndex *
     * pageSize to decide whether more pages exist.
     */
    int pageIndex  = 1,pageSize = 20,pageTotal = 0;
    public CollocationFragment() {
    }
    public CollocationFragment(RequestQueue mQueue) {
        this.mQueue = mQueue;
    }
    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_collocation;
    }
    @Override
    protected void initialView() {
        super.initialView();
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.collocation_grid_view);
    }
    @Override
    protected void onFillData() {
        super.onFillData();
        // Loads page 1, the only page that shows the progress dialog; later pages are requested
        // only by the pull-up listener.
        httpGetPublishedCollection(pageIndex);

    }
    /**
     * 获取我的已发布搭配
     */
    private void httpGetPublishedCollection(final int pageIndex) {
        // The final parameter shadows the field, so each callback below works on the page this
        // call asked for, even if the field changes in the meantime.
        String userid = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
        if (pageIndex == 1)  showProgress(getResources().getString(R.string.app_data_loading));
        Map<String,Object> params = new HashMap<>();
        // The three statuses go as one comma-separated value, alongside the user id, the page
        // number and the page size.
        params.put("statuses", "2,3,4");
        params.put("userId", userid);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationSetFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A reply that arrives is still treated as a failure unless its isSuccess field is
                // true, and in that case the page counter is rolled back just as for a network
                // error.
                if (response != null && response.optBoolean("isSuccess")) {
                    parseJSONObjectData(response.toString());
                } else {
                    alertMessage(getResources().getString(R.string.service_failure));
                    restorePageOnFailure(pageIndex);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(R.string.txt_get_data_error);
                closeProgress();
                restorePageOnFailure(pageIndex);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(R.string.txt_get_data_error);
                closeProgress();
                restorePageOnFailure(pageIndex);
            }

            // Runs after either outcome. It dismisses the progress dialog for page 1, or ends the
            // pull-up indicator for any later page.
            @Override
            public void onFinish() {
                if (pageIndex == 1) closeProgress();
                else pullToRefreshGridView.onRefreshComplete();
            }
        });

    }
    /**
     * Undoes the increment made by the pull-up listener, so the next pull-up asks for the same
     * page again. For example, a failed page 3 sets pageIndex back to 2, and the next pull-up
     * requests page 3 once more. A failure on page 1 leaves pageIndex unchanged.
     */
    private void restorePageOnFailure(int failedPage) {
        if (failedPage > 1) {
            pageIndex = failedPage - 1;
        }
    }
    /**
     * 加载我的搭配提案数据
     * */
    private void parseJSONObjectData(String obj){
        // Gson maps the whole response, including the total and the result list, into one
        // WxCollocationSetFilter.
        final String jsStr = obj.toString();
        Gson gson = new Gson();
        WxCollocationSetFilter wxCollocationSetFilter = gson.fromJson(jsStr, WxCollocationSetFilter.class);
        // Stored before the zero check, so the pull-up test always compares against the newest
        // total.
        pageTotal = wxCollocationSetFilter.getTotal();
        // When the total is 0 the method returns before onRefreshComplete is posted; onFinish
        // ends a pull-up's refresh then.
        if (pageTotal==0) return;

        // Takes each result's CollocationInfo in the server's order; this page's list either
        // builds the adapter or is appended to it.
        List<DraftResult> draftResults = wxCollocationSetFilter.getDraftResults();
        final ArrayList<CollocationInfo> collocationInfos = new ArrayList<>();
        final int size = draftResults.size();
        for (int i = 0; i < size; i++) {
            DraftResult draftResult = draftResults.get(i);
            collocationInfos.add(draftResult.getCollocationInfo());
        }

        if (adapter == null) {
            // Half of the grid's width at this moment is passed to the adapter; getWidth gives 0
            // if the grid has not been laid out yet.
            adapter = new CollectionAdapter(getActivity(), collocationInfos, pullToRefreshGridView.getWidth() / 2);
            pullToRefreshGridView.setAdapter(adapter);

            // The tapped position is used as an index into collocationInfos, the list captured
            // when the adapter was built, and the id found there is loaded for editing.
            pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int collcationId = collocationInfos.get(position).getId();
                    httpGetCollocation(collcationId);
                }
            });

            // Installed only once, together with the adapter, so further pages come only from
            // pulling up after a non-empty first page.
            pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                }
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // More items remain while the number requested so far is below the total. With
                    // a total of 45, the first pull-up loads page 2 (20 < 45) and the second loads
                    // page 3 (40 < 45). The third pull-up stops, since 60 is not below 45.
                    if (pageIndex * pageSize < pageTotal) {
                        // The field is advanced before the request is sent; restorePageOnFailure
                        // takes it back if the request fails.
                        pageIndex += 1;
                        httpGetPublishedCollection(pageIndex);
                    } else {
                        Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
                        // Ends the indicator through the handler with no delay, so the call runs
                        // only after this listener has returned.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshGridView.onRefreshComplete();
                            }
                        }, 0);
                    }
                }
            });
        } else {
            // Later pages are appended to the existing adapter, and the grid is told to redraw.
            adapter.addCollocations(collocationInfos);
            adapter.notifyDataSetChanged();

            // Posted the same way as in the pull-up listener, so it runs after this parse has
            // returned.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefreshGridView.onRefreshComplete();
                }
            }, 0);
        }
    }
    /**
     * 获取搭配【编辑】界面的请求
     */
    private void httpGetCollocation(int collcationId) {

        Map<String,Object> params = new HashMap<>();
        params.put("id",collcationId);

        // Fetches the chosen collocation's editable data by id. No progress dialog is shown, and a
        // failure only shows a message.
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("CollocationEditFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.optBoolean("isSuccess")) {
                    String resultsString = response.toString();
                    // The full response JSON is passed on, not just one field of it.
                    parseResultConfigData(resultsString);
                } else {
                    alertMessage(getResources().getString(R.string.service_failure));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFinish() {
            }
        });

    }
    /**
     * 加载服务端返回的搭配结果（并返回上一个MainSprite）
     */
    private void parseResultConfigData(final String  result) {
        // Does nothing when Utils.stringIsNull reports the response text as empty.
        if (Utils.stringIsNull(result)) return;
        final String jsStr = result.toString();
        Intent intent = new Intent(getActivity(), MainSprite.class);
        // The raw JSON travels under the draft_data extra. setResult followed by finish delivers
        // it to whichever activity started the host with startActivityForResult.
        intent.putExtra("draft_data", jsStr);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
    public void setEditMode(boolean editMode) {
        // Before the first page has created the adapter this call has no effect, because the mode
        // is not stored here.
        if (adapter != null)  adapter.setEditMode(editMode);
    }
}
