/*
 * Shows a pull-to-refresh grid of templates that are fetched page by page from the
 * "CollocationSystemModuleFilter" relative URL through Mb2cHttpClientManager, and returns the
 * chosen template's id to the calling activity. onFillData requests page 1, and
 * parseJSONObjectData turns each reply into a list of ModuleInfo. On the first non-empty page it
 * creates the adapter and the click and refresh listeners; on later pages it appends to that
 * adapter. pageIndex, pageSize and pageTotal are shared between two places: the pull-up listener
 * advances pageIndex before a request, and restorePageOnFailure winds it back when that request
 * fails. A progress dialog covers only the first page, while later pages use the grid's own
 * refresh indicator.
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
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.TempleteAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.ModuleInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.CollocationModuleFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.CollocationSystemModuleFilter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 模板显示类
 *
 */
@SuppressLint("ValidFragment")
public class TempleteFragment extends BaseFragment {

    PullToRefreshGridView pullToRefreshGridView;
    /**
     * Page currently shown or being fetched, starting at 1. The pull-up listener increments it
     * before asking for the next page.
     */
    int pageIndex=1;
    int pageSize=20;
    /**
     * Treated as a total item count rather than a page count, since it is compared with pageIndex
     * * pageSize to decide whether more data exists.
     */
    int pageTotal = 0;
    /**
     * Created on the first non-empty page and reused afterwards. Whether it is null decides
     * between first-load setup and appending.
     */
    TempleteAdapter templeteAdapter;
    List<CollocationModuleFilter> collocationModuleFilters;
    CollocationSystemModuleFilter collocationSystemModuleFilter;
    /**
     * The queue argument is accepted but never stored. Requests go through Mb2cHttpClientManager
     * instead. The no-arg constructor lets the framework recreate this fragment.
     */
    public TempleteFragment(RequestQueue mQueue){
    }

    public TempleteFragment(){
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.fragment_templete;
    }

    @Override
    protected void initialView() {
        super.initialView();
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.template_grid_view);
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        httpGetTempleteInfo(pageIndex);
    }

    /**
     * mPageIndex is final so that the callbacks can tell a first load, which uses the progress
     * dialog, from a pull-up, which uses the refresh indicator. It also tells them which page to
     * roll back on failure.
     */
    private void httpGetTempleteInfo(final int mPageIndex) {
        if(mPageIndex == 1) {
            showProgress(getResources().getString(R.string.app_data_loading));
        }
        Map<String,Object> datas = new HashMap<String,Object>();
        datas.put("pageIndex", mPageIndex);
        datas.put("pageSize", pageSize);

        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("CollocationSystemModuleFilter", datas, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A 2xx reply still counts as a failure when it is missing or its isSuccess flag
                // is false or absent, since optBoolean returns false for a missing key.
                if(response==null
                        ||!response.optBoolean("isSuccess")){
                    alertMessage(getResources().getString(R.string.service_failure));
                    restorePageOnFailure(mPageIndex);
                }else{
                    parseJSONObjectData(response.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(R.string.txt_get_data_error);
                closeProgress();
                restorePageOnFailure(mPageIndex);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(R.string.txt_get_data_error);
                closeProgress();
                restorePageOnFailure(mPageIndex);
            }

            @Override
            public void onFinish() {
                // loopj calls onFinish after either success or failure, so the indicator this page
                // used is released on both paths. On failure, closeProgress may already have run
                // in the failure callbacks.
                if(mPageIndex == 1) {
                    closeProgress();
                } else {
                    pullToRefreshGridView.onRefreshComplete();
                }

            }
        });
    }

    /**
     * Undoes the pull-up listener's increment so the next pull-up asks for the same page again.
     * For example, a failed page 3 sets pageIndex back to 2. A failed page 1 leaves pageIndex at
     * 1, because page 1 is never reached through an increment.
     */
    private void restorePageOnFailure(int failedPage) {
        if (failedPage > 1) {
            pageIndex = failedPage - 1;
        }
    }

    /**
     * A total of zero, or an empty module list, leaves the adapter untouched. In that case no
     * listeners are set on the grid, and a pull-up's refresh is ended by onFinish.
     */
    private void parseJSONObjectData(String obj) {
        String jsStr = obj.toString();
        Gson gson = new Gson();
        collocationSystemModuleFilter=gson.fromJson(jsStr,CollocationSystemModuleFilter.class);
        pageTotal = collocationSystemModuleFilter.getTotal();
        if(pageTotal==0){
        }else{
            collocationModuleFilters=collocationSystemModuleFilter.getCollocationModuleFilterList();
            if(collocationSystemModuleFilter!=null) {
                if (collocationModuleFilters == null || collocationModuleFilters.size() == 0) {
                } else {
                    // Each filter entry contributes its ModuleInfo in server order. The adapter
                    // receives only these, not the filter wrappers.
                    ArrayList<ModuleInfo> moduleInfos = new ArrayList<ModuleInfo>();
                    int size = collocationModuleFilters.size();
                    for (int i = 0; i < size; i++){
                        CollocationModuleFilter collocationModuleFilter = collocationModuleFilters.get(i);
                        moduleInfos.add(collocationModuleFilter.getModuleInfo());
                    }
                    if (templeteAdapter == null) {
                        templeteAdapter = new TempleteAdapter(getActivity(), moduleInfos, pullToRefreshGridView);
                        pullToRefreshGridView.setAdapter(templeteAdapter);

                        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // The clicked cell's view tag is taken as the template id. The
                                // cast requires that tag to be an Integer, and a null tag would
                                // throw on unboxing.
                                int collcationId = (Integer) view.getTag();

                                // The chosen id goes back to the starting activity as the
                                // "template_id" extra with RESULT_OK, and then the hosting
                                // activity finishes.
                                Intent intent = new Intent(getActivity(), MainSprite.class);
                                intent.putExtra("template_id", collcationId);
                                intent.setAction("com.fqjj.templete");
                                getActivity().setResult(Activity.RESULT_OK, intent);
                                getActivity().finish();
                            }
                        });

                        // Pull-down is a no-op; only pull-up loads more data.
                        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                            @Override
                            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                            }

                            @Override
                            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                                // More data exists while the items requested so far fall short of
                                // the total. With pageSize 20 and pageTotal 45, pageIndex 2 gives
                                // 40 < 45 and loads page 3. At pageIndex 3 the product is 60, so
                                // the all-loaded toast shows instead.
                                if (pageIndex * pageSize < pageTotal) {
                                    pageIndex++;
                                    httpGetTempleteInfo(pageIndex);
                                } else {
                                    Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
                                    // No request is made on this branch, so onFinish never runs.
                                    // The indicator must be stopped here, and it is posted to
                                    // handler so it runs after this refresh callback returns.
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
                        // Appended pages stop the pull-up indicator here. If a later page fails or
                        // comes back empty, onFinish stops it.
                        templeteAdapter.addDatas(moduleInfos);
                        templeteAdapter.notifyDataSetChanged();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pullToRefreshGridView.onRefreshComplete();
                            }
                        }, 0);
                    }
                }
            }
        }
    }

}
