/*
 * Shows the logged-in user's collocation feed from the UserFashionFilter endpoint as a paged
 * pull-to-refresh list, and lets each row be opened, liked or unliked, or prepared for sharing.
 * Every load goes through loadAttenCollocation using the shared pageIndex, pageSize and total:
 * pull-down clears the adapter and restarts at page 1, and pull-up advances one page. The first
 * load starts from initialView by putting the list into its refreshing state, and onResume repeats
 * that once after the stored change_user setting is set. Row actions use the first collocation in
 * the row's list; like and unlike update the count and flag locally once FavoriteManager reports
 * success.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.myapp.ActFaFaMainNew;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.adapter.FashionCollocationAdapter;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ConcernCollocationFilterInfo;
import com.talnetra.www.extension.mb2c.model.UserFashionFilterList;
import com.talnetra.www.manager.FavoriteManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @description 时尚圈
 */
public class FragmentFashionCollocation extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private TextView title;

    private FashionCollocationAdapter adapter;

    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Total from the last successful response; pull-up requests another page only while it is at
     * least pageSize.
     */
    private int total = 0;

    /**
     * Set once onFillData has built the adapter and listeners; the refresh in onResume waits for
     * it.
     */
    private boolean isRefresh = false;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_collocation;
    }

    @Override
    protected void initialView() {
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        title = (TextView) findViewById(R.id.title);
        title.setText("时尚圈");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The first load starts by putting the list into its refreshing state half a second later,
        // instead of calling loadAttenCollocation directly.
        handler.postDelayed(new Runnable() {
            public void run() {
                listView.setRefreshing();
            }
        }, 500);
    }

    @Override
    protected void onFillData() {
        adapter = new FashionCollocationAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        isRefresh = true;
        adapter.setLikeOnclickListener(likeClickListener);
        adapter.setSharedOnclickListener(sharedOnclickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsManager settingsManager = SettingsManager.getSettingsManager(getActivity());
        String change = settingsManager.getString("change_user");
        // change_user works as a one-shot signal: a non-empty value triggers one delayed refresh
        // and is then overwritten so later resumes skip it.
        if (!Utils.stringIsNull(change) && isRefresh) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    listView.setRefreshing();
                }
            }, 500);
            settingsManager.setString("change_user", "");
        }
    }

    // 加载关注的搭配
    private void loadAttenCollocation() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("UserFashionFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only a response with isSuccess true is parsed; otherwise the server's message is
                // shown. The results array is read with Gson, and a null or empty list just ends
                // the refresh without touching the adapter.
                if (response.optBoolean("isSuccess")) {
                    total = response.optInt("total");
                    Gson gson = new Gson();
                    List<UserFashionFilterList> list = null;
                    list = gson.fromJson(response.optJSONArray("results").toString(),
                            new TypeToken<List<UserFashionFilterList>>() {
                            }.getType());
                    if (list == null || list.size() == 0) {
                        listView.onRefreshComplete();
                    } else {
                        // Rows are always appended here; clearing for page 1 happens in
                        // onPullDownToRefresh, before the request is sent.
                        adapter.addData(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    alertMessage(response.optString("message"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        adapter.cleanData();
        loadAttenCollocation();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is requested whenever the server's total is at least one page: with total
        // 30 and pageSize 15, page 2 is loaded; with total 10 the end-of-data toast shows and the
        // indicator closes after 500 ms.
        if (total >= pageSize) {
            ++pageIndex;
            loadAttenCollocation();
        } else {
            Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
            handler.postDelayed(new Runnable() {
                public void run() {
                    listView.onRefreshComplete();
                }
            }, 500);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int skipPos = position;
        // Positions include the list's header views, so they are shifted to adapter indexes; with
        // one header, tapped position 1 becomes row 0.
        if (listView.getRefreshableView().getHeaderViewsCount() > 0) {
            skipPos = position - listView.getRefreshableView().getHeaderViewsCount();
        }
        UserFashionFilterList userFashionFilterList = adapter.getItem(skipPos);
        //转到搭配详情
        Bundle b = new Bundle();
        // The detail screen gets the id of the row's first collocation as a string under IDS, so
        // each row must hold at least one collocation.
        b.putString("IDS", String.valueOf(userFashionFilterList.getCollocationList().get(0).getId()));
        Tools.jump(getActivity(), Mb2cActCollocationsDetail.class, b);
    }

    View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter stores each row's position in the button tag, and it indexes
            // adapter.getData(). The progress shown here is closed in both the success and failure
            // branches of the like and unlike callbacks.
            int position = (Integer) v.getTag();
            final List<UserFashionFilterList> data = adapter.getData();
            showProgress(getResources().getString(R.string.txt_data_upload));
            final UserFashionFilterList collocationFilter = data.get(position);
            // The first collocation's current favorite flag chooses the request, so repeated taps
            // alternate between like and unlike.
            if (collocationFilter.getCollocationList().get(0).isFavorite()) {
                cancelLikeService(collocationFilter);
            } else {
                likeService(collocationFilter);
            }
        };
    };

    View.OnClickListener sharedOnclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean isLogin = SettingsManager.getSettingsManager(getActivity()).isLogin();
            int position = (Integer) v.getTag();
            List<UserFashionFilterList> data = adapter.getData();
            UserFashionFilterList sharedCollocationFilter = data.get(position);
            ConcernCollocationFilterInfo info = sharedCollocationFilter.getCollocationList().get(0);
            // A user who is not logged in is sent to ActFaFaMainNew instead of sharing.
            if (!isLogin) {
                Intent intent = new Intent(getActivity(), ActFaFaMainNew.class);
                startActivity(intent);
            } else if (sharedCollocationFilter != null) {
                Share share = new Share();
                share.setType(2);
                String sourceId = String.valueOf(info.getId());
                share.setResouceId(sourceId);
                // The title falls back to the app name when Utils.stringIsNull reports the
                // nickname as missing.
                share.setTitleName(Utils.stringIsNull(sharedCollocationFilter.getNickName()) ? getResources().getString(R.string.app_name) : sharedCollocationFilter.getNickName());
                share.setUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                share.setDescription(sharedCollocationFilter.getNickName());
                // The thumbnail URL is derived from the picture URL: pic.PNG becomes pic.jpg,
                // loses everything from its last dot to give pic, then gets the suffix, giving
                // pic--120x120.jpg.
                String pictureUrl = info.getPictureUrl().replace(".png", ".jpg").replace(".PNG", ".jpg");
                if (pictureUrl.indexOf(".") != -1) {
                    pictureUrl = pictureUrl.substring(0, pictureUrl.lastIndexOf("."));
                }
                pictureUrl += "--120x120.jpg";
                share.setUrl(pictureUrl);
                ArrayList<String> imageList = new ArrayList<String>();
                imageList.add(pictureUrl);
                share.setImageList(imageList);

                // The IM share record mirrors the Share: the same user, resource id, type 2,
                // thumbnail URL and title fallback.
                ImShareInfo imShareInfo = new ImShareInfo();
                imShareInfo.setShareUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                imShareInfo.setId(sourceId);
                imShareInfo.setType(2);
                imShareInfo.setUrl(pictureUrl);
                imShareInfo.setTitle(Utils.stringIsNull(sharedCollocationFilter.getNickName()) ? getResources().getString(R.string.app_name) : sharedCollocationFilter.getNickName());

            }
        }
    };

    // 赞服务器请求方法

    private void likeService(final UserFashionFilterList selectedCollocationFilter) {
        final ConcernCollocationFilterInfo info = selectedCollocationFilter.getCollocationList().get(0);
        int sourceIdInt = info.getId();
        // The request sends the first collocation's id with type 2, the same type value set on
        // shares.
        FavoriteManager.getInstance().createFacorite(sourceIdInt, 2, new FavoriteManager.CreateRefresh() {
            @Override
            public void createCallBack(boolean bool, String content) {
                if (bool) {
                    // On success the count and flag are updated locally instead of reloaded: a
                    // favorite count of "7" is parsed, incremented and written back as "8". The
                    // count must be a decimal string, or parseInt throws.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<UserFashionFilterList> data = adapter.getData();
                            // 设置赞次数
                            String favoritCount = info.getFavoriteCount();
                            int count = Integer.parseInt(favoritCount);
                            info.setFavoriteCount("" + (++count));
                            info.setFavorite(true);
                            // The adapter's current row list, which holds the edited collocation,
                            // is passed back to addAll to show the new count and flag.
                            adapter.addAll(data);
                            closeProgress();
                        }
                    }, 0);
                } else {
                    // A failed request changes nothing locally; it only shows a message and closes
                    // the progress dialog.
                    Utils.showMsg(getActivity(), "提交失败", true);
                    closeProgress();
                }

            }
        });
    }

    private void cancelLikeService(final UserFashionFilterList selectedCollocationFilter) {
        final ConcernCollocationFilterInfo info = selectedCollocationFilter.getCollocationList().get(0);
        int sourceIdInt = info.getId();
        FavoriteManager.getInstance().cancelFacorite(String.valueOf(sourceIdInt), 2, new FavoriteManager.CancelRefresh() {
            @Override
            public void cancelCallBack(boolean bool, String content) {
                if (bool) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<UserFashionFilterList> data = adapter.getData();
                            // 设置赞次数
                            info.setFavorite(false);
                            String favoritCount = info.getFavoriteCount();
                            int count = Integer.parseInt(favoritCount);
                            info.setFavoriteCount("" + (--count));
                            adapter.addAll(data);
                            closeProgress();
                        }
                    }, 0);
                } else {
                    Utils.showMsg(getActivity(), "提交失败", true);
                    closeProgress();
                }

            }
        });
    }
}
