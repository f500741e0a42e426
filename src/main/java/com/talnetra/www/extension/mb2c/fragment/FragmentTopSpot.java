/*
 * Shows a ranking of popular users as three groups in a pull-to-refresh list. initialView binds
 * the list and adapter, then triggers a refresh after 500 ms. The refresh listener is the only
 * caller of loadRankFilter, so the first load takes the same path as a user pull. The response's
 * popList is split by each user's week label into three groups, kept in the shared lists field and
 * handed to the adapter. Tapping a row opens ActTopSpotList with that group's users. Every success
 * and failure callback ends the refresh indicator.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.TopSpotAdapter;
import com.talnetra.www.extension.mb2c.model.PopularUserFilter;
import com.talnetra.www.net.FaFaHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentTopSpot extends BaseFragment implements View.OnClickListener {
    private PullToRefreshListView lv;
    private TopSpotAdapter adapter;
    /**
     * After a successful parse this outer list holds three groups, in the order of the labels
     * checked in loadRankFilter.
     */
    private List<List<PopularUserFilter>> lists = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_top_spot_list;
    }

    @Override
    protected void initialView() {
        super.initialView();
        init();
        //刷新
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv.setRefreshing();
            }
        }, 500);
    }

    /**
     * init must run before the posted runnable fires, because that runnable uses lv, which is
     * assigned here.
     */
    private void init() {

        lv = (PullToRefreshListView) findViewById(R.id.lv);

        adapter = new TopSpotAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> arg0) {
                loadRankFilter();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is moved down by one before it indexes the adapter, so position 1
                // reads the first group.
                List<PopularUserFilter> list = adapter.getItem(position - 1);
                // An empty or missing group opens nothing.
                if (list == null || list.size() == 0) return;
                Intent intent = new Intent(getActivity(), ActTopSpotList.class);
                // The cast works for groups built in loadRankFilter, because each one is created
                // as an ArrayList.
                intent.putParcelableArrayListExtra("data", (ArrayList<PopularUserFilter>) list);
                getActivity().startActivity(intent);
            }
        });
    }


    private void loadRankFilter() {
        String url = "http://203.0.113.10:8016/UserRankingFilter";
        // The request goes to a fixed absolute URL with no parameters.
        FaFaHttpClient.asyncGetAbsoluteUrl(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {
                    try {
                        // getJSONObject and getJSONArray throw JSONException rather than returning
                        // null when a key is missing. The catch below handles that, and the
                        // refresh indicator is still ended afterwards.
                        JSONObject jsonObject = response.getJSONObject("result");
                        if (jsonObject == null || jsonObject.getJSONArray("popList") == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        List<PopularUserFilter> popularUserFilters = gson.fromJson(jsonObject.getJSONArray("popList").toString(), new TypeToken<List<PopularUserFilter>>() {
                        }.getType());
                        List<PopularUserFilter> arrayList = new ArrayList<PopularUserFilter>();
                        List<PopularUserFilter> weekList = new ArrayList<PopularUserFilter>();
                        List<PopularUserFilter> moothList = new ArrayList<PopularUserFilter>();
                        List<PopularUserFilter> localList = new ArrayList<PopularUserFilter>();
                        // Each user goes into at most one group. "" + week turns a null label into
                        // the text "null", which matches no label, so such users are dropped, as
                        // are users with any other label.
                        for (PopularUserFilter popularUserFilter : popularUserFilters) {
                            String week = popularUserFilter.getWeek();
                            if ("本周".equals("" + week)) {
                                weekList.add(popularUserFilter);
                            } else if ("本月".equals("" + week)) {
                                moothList.add(popularUserFilter);
                            } else if ("季度".equals("" + week)) {
                                localList.add(popularUserFilter);
                            }
                        }
                        // The list is cleared first so that repeated refreshes leave exactly three
                        // groups rather than piling up more.
                        lists.clear();
                        lists.add(weekList);
                        lists.add(moothList);
                        lists.add(localList);

                        if (arrayList != null) {
                            adapter.addData(lists);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The refresh indicator is ended whether isSuccess was false, parsing succeeded,
                // or an exception was caught.
                lv.onRefreshComplete();

                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Each failure overload ends the refresh indicator before handing off to the base
                // handler.
                lv.onRefreshComplete();
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                lv.onRefreshComplete();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                lv.onRefreshComplete();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
