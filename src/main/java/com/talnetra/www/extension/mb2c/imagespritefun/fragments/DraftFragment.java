/*
 * Shows a paged grid of the current user's collocation drafts, meaning those with status 1,
 * fetched 20 at a time from WxCollocationSetFilter and appended page by page on pull-up.
 * onFillData asks for page 1. The first non-empty response builds a DraftAdapter around the grid
 * and installs the click and refresh listeners; later responses extend that adapter. The pageIndex
 * and pageTotal fields are shared by the request callbacks and the pull-up listener, and pageIndex
 * is rolled back when a page fails. Tapping a draft loads it through CollocationEditFilter,
 * returns the raw JSON as the host activity's result and finishes that activity. An edit mode set
 * before the adapter exists is held until the adapter is built.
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
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.DraftAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also has a public no-arg constructor so the framework can recreate this fragment.
 */
@SuppressLint("ValidFragment")
public class DraftFragment extends BaseFragment {
    /**
     * Built from the first non-empty page and kept afterwards; later pages are added to it instead
     * of replacing it.
     */
    private DraftAdapter draftAdapter;
    PullToRefreshGridView pullToRefreshGridView;
    private RequestQueue mQueue;
    /**
     * Holds the last mode passed to setEditMode, so it can be applied to an adapter that does not
     * exist yet.
     */
    private boolean isEditMode = false;
    /**
     * pageIndex is the 1-based page last requested and pageSize is the count per request.
     * pageTotal is the server's item total from the newest response, and it is checked against
     * pageIndex * pageSize before another page is asked for.
     */
    int pageIndex  = 1,pageSize = 20,pageTotal = 0;

    public DraftFragment() {
    }

    public DraftFragment(RequestQueue mQueue) {
        this.mQueue = mQueue;
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_draft;
    }

    @Override
    protected void initialView() {
        super.initialView();
        pullToRefreshGridView = (PullToRefreshGridView)findViewById(R.id.draft_grid_view);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // Requests page 1, the only page that shows the progress dialog; every later page is
        // triggered by the pull-up listener.
        httpGetCollectionDrafts(pageIndex);
    }

    /**
     * 获取搭配草稿
     */
    private void httpGetCollectionDrafts(final int pageIndex) {
        // The final parameter shadows the field, so every callback below refers to the page this
        // call requested, whatever the field holds by then.
        final String userid = SettingsManager.getSettingsManager(FaFa.getApp()).getUserId();
        if (pageIndex == 1)showProgress(getResources().getString(R.string.app_data_loading));
        Map<String,Object> params = new HashMap<>();
        // Only status 1 is asked for, along with the user id, the page number and the page size.
        params.put("statuses", "1");
        params.put("userId", userid);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationSetFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A delivered reply counts as a failure unless isSuccess is true, and in that case
                // the page counter is rolled back as for a network error.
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

            // Runs after either outcome. It closes the dialog for page 1, or ends the pull-up
            // indicator for later pages.
            @Override
            public void onFinish() {
                if (pageIndex == 1) closeProgress();
                else pullToRefreshGridView.onRefreshComplete();
            }
        });
    }
    /**
     * Reverses the pull-up increment, so the same page is requested again next time. For example,
     * if page 4 fails, pageIndex returns to 3 and the next pull-up asks for 4 again. A failure on
     * page 1 is left as it is.
     */
    private void restorePageOnFailure(int failedPage) {
        if (failedPage > 1) {
            pageIndex = failedPage - 1;
        }
    }
    /**
     * 加载搭配草稿数据
     * */
    private void parseJSONObjectData(String obj){
        final String jsStr = obj.toString();
        Gson gson = new Gson();
        // Gson reads the total and the result list from the complete response string.
        WxCollocationSetFilter wxCollocationSetFilter = gson.fromJson(jsStr, WxCollocationSetFilter.class);
        // Saved before the zero check, so the pull-up test always uses the latest total, even when
        // that total is 0.
        pageTotal = wxCollocationSetFilter.getTotal();
        if (pageTotal==0) return;

        // Gathers each result's CollocationInfo in the server's order, giving this page's items
        // for building or extending the adapter.
        List<DraftResult> draftResults = wxCollocationSetFilter.getDraftResults();
        final ArrayList<CollocationInfo> collocationInfos = new ArrayList<>();
        final int size = draftResults.size();
        for (int i = 0; i < size; i++) {
            DraftResult draftResult = draftResults.get(i);
            collocationInfos.add(draftResult.getCollocationInfo());
        }

        if (draftAdapter == null) {
            // The adapter receives the grid itself rather than a cell width.
            draftAdapter = new DraftAdapter(getActivity(), collocationInfos,pullToRefreshGridView);
            // Applies a mode chosen through setEditMode before this first page arrived.
            draftAdapter.setEditMode(isEditMode);
            pullToRefreshGridView.setAdapter(draftAdapter);

            pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The draft id comes from the tapped cell's tag, not from the position, so the
                    // adapter must tag each cell view with an Integer. A null tag or a tag of
                    // another type makes this cast throw.
                    int collcationId = (Integer) view.getTag() ;
                    httpGetDraft(collcationId);
                }

            });
            // Installed only once, with the adapter, so further pages appear only by pulling up
            // after a non-empty first page.
            pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                }
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // Another page is fetched only while the items requested so far are below the
                    // total. With a total of 30, the first pull-up loads page 2 (20 < 30), and the
                    // next one stops, since 40 is not below 30.
                    if (pageIndex * pageSize < pageTotal) {
                        pageIndex += 1;
                        httpGetCollectionDrafts(pageIndex);
                    } else {
                        Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
                        // Posting with zero delay makes the indicator end only after this listener
                        // has returned.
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
            draftAdapter.addCollocations(collocationInfos);
            draftAdapter.notifyDataSetChanged();

            // Posted the same way, so the indicator ends after this parse has returned.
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
    private void httpGetDraft(int collcationId) {
        JSONObject object = new JSONObject();
        try {
            object.put("id",collcationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String,Object> params = new HashMap<>();
        params.put("id",collcationId);
        // Loads the tapped draft's editable data by id. No progress dialog is shown, and a failure
        // only shows a message.
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("CollocationEditFilter", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (response != null && response.optBoolean("isSuccess")) {
                    String resultsString = response.toString();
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
     * 加载服务端返回的搭配草稿的完成结果
     */
    private void parseResultConfigData(final String  result) {
        // Returns when the fragment is no longer attached by the time the response arrives, since
        // there is then no activity to give a result to.
        if (getActivity() == null) return ;

        final String jsStr = result.toString();
        Intent intent = new Intent(getActivity(),MainSprite.class);
        // The whole response JSON travels under the draft_data extra. setResult followed by finish
        // hands it to the activity that started the host for a result.
        intent.putExtra("draft_data",jsStr);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }
    public void setEditMode(boolean editMode) {
        // remembered so an adapter created later starts in the same mode
        isEditMode = editMode;
        if (draftAdapter != null) {
            draftAdapter.setEditMode(isEditMode);
        }
    }
}
