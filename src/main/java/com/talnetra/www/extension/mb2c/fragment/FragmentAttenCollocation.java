/*
 * Lists collocations from users the current user follows, page by page, inside a pull-to-refresh
 * list. Each load makes two requests. UserConcernFilter returns a page of followed users; the
 * first collocation id of each is then joined and sent to WxCollocationSetFilter, whose results
 * are appended to the adapter. Pull-down resets to page 1 and clears the list, while pull-up asks
 * for the next page as long as the last reported total is at least the page size. The list enters
 * its refreshing state on a delayed call after the view is built, and again on resume when the
 * change_user setting holds a value.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.adapter.CollocationAdapter;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.UserConcernFilter;
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;
import com.talnetra.www.manager.SettingsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentAttenCollocation extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private CollocationAdapter adapter;
    private RelativeLayout titleLayout;

    /**
     * The page of followed users requested next; it starts at 1 and is reset to 1 on every
     * pull-down.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Holds "total" from the most recent successful user-page response; pull-up compares it with
     * pageSize to decide whether to fetch another page.
     */
    private int total = 0;
    private boolean isPullDownRefresh = true;
    /**
     * Set once onFillData has built the adapter, so onResume only refreshes when the list is in
     * place.
     */
    private boolean isRefresh = false;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_collocation;
    }

    @Override
    protected void initialView() {
        new IntentFilter("com.talnetra.www.XMPP.CONNECTION_CHANGED");
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
        // The title bar is hidden on this screen, though the back button still gets a listener.
        titleLayout.setVisibility(View.GONE);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Puts the list into its refreshing state 500 ms after the view is built, posted on the
        // handler rather than done inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing();
            }
        }, 500);
    }

    @Override
    protected void onFillData() {
        adapter = new CollocationAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        isRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsManager sm = SettingsManager.getSettingsManager(getActivity());
        String change_user = sm.getString("change_user");
        // Runs only when change_user holds a value and the adapter exists; the value is cleared
        // straight after, so one change gives one refresh.
        if (!Utils.stringIsNull(change_user) && isRefresh) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setRefreshing();
                }
            }, 500);
            sm.setString("change_user", "");
        }
    }

    /**
     * First stage of a load, which fetches one page of followed users for the signed-in user. Each
     * path that stops at this stage ends the refreshing state itself; otherwise
     * loadCollocationService ends it.
     */
    private void loadAttenCollocation() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("UserConcernFilter", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (response.optBoolean("isSuccess")) {
                            total = response.optInt("total");
                            Gson gson = new Gson();
                            List<UserConcernFilter> list = gson
                                    .fromJson(response.optJSONArray("results").toString(),
                                            new TypeToken<List<UserConcernFilter>>() {
                                            }.getType());
                            // An empty page means there are no followed users to look up, so the
                            // second request is skipped.
                            if (list == null || list.size() == 0) {
                                listView.onRefreshComplete();
                                return;
                            }
                            loadCollocationService(list);
                        } else {
                            listView.onRefreshComplete();
                            alertMessage(response.optString("message"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        listView.onRefreshComplete();
                        alertMessage(R.string.txt_get_data_error);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        listView.onRefreshComplete();
                        alertMessage(R.string.txt_get_data_error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullDownRefresh = true;
        pageIndex = 1;
        // Clearing before the request means the list stays empty while page 1 loads.
        adapter.clearData();
        loadAttenCollocation();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullDownRefresh = false;
        // Example: with pageSize 15, a total of 40 moves to page 2 and loads it, while a total of
        // 12 only closes the refresh indicator after 500 ms.
        if (total >= pageSize) {
            pageIndex++;
            loadAttenCollocation();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions from the wrapped list include header rows; with one header, a tap at position
        // 3 maps to adapter item 2.
        int realPosition = position;
        if (listView.getRefreshableView().getHeaderViewsCount() > 0) {
            realPosition = position - listView.getRefreshableView().getHeaderViewsCount();
        }
        WxCollocationSetFilter sf = adapter.getItem(realPosition);
        Bundle bundle = new Bundle();
        // The detail screen receives the collocation id under the key "IDS".
        bundle.putString("IDS", sf.getCollocationInfo().getId());
        Tools.jump(getActivity(), Mb2cActCollocationsDetail.class, bundle);
    }

    /**
     * Second stage of a load. Followed users with no collocations are skipped, and only the first
     * collocation of each remaining user is requested.
     */
    public void loadCollocationService(List<UserConcernFilter> list) {
        Map<String, Object> map = new HashMap<String, Object>();
        String ids = "";
        // bl stays true until the first id is written, so commas only go between ids; users A(c1),
        // B(none), C(c7) give "c1,c7".
        boolean bl = true;
        // 取每个关注用户的第一个搭配，拼成逗号分隔的 id 串
        for (UserConcernFilter c : list) {
            if (c.getCollocationList() == null || c.getCollocationList().size() == 0) {
                continue;
            }
            String collocationId = c.getCollocationList().get(0).getCollocationInfo().getId();
            if (bl) {
                ids = collocationId;
                bl = false;
            } else {
                ids += "," + collocationId;
            }
        }
        // No user had a collocation, so there is nothing to request and the refresh indicator is
        // closed here.
        if (TextUtils.isEmpty(ids)) {
            listView.onRefreshComplete();
            return;
        }
        map.put("ids", ids);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationSetFilter", map,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (response.optBoolean("isSuccess")) {
                            Gson gson = new Gson();
                            List<WxCollocationSetFilter> data = gson
                                    .fromJson(response.optJSONArray("results").toString(),
                                            new TypeToken<List<WxCollocationSetFilter>>() {
                                            }.getType());
                            // Results are appended, so page 2 lands below page 1; only a pull-down
                            // clears the list beforehand.
                            adapter.addData(data);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        listView.onRefreshComplete();
                    }

                });
    }
}
