/*
 * Shows a paged, pull-to-refresh list of collocations loaded from a server endpoint, with a
 * looping header view above the rows and like and share buttons on each row. initialView calls
 * findControl, which reads the fragment arguments to pick the endpoint and title visibility.
 * onFillData then registers for events, builds the header, adapter and refresh listener in
 * initData, and forces a refresh that loads the first page. Pull-down resets paging and reloads,
 * and pull-up fetches the next page while more remain. The position field is shared by the like
 * and share listeners, their delayed callbacks and onHandlerMessage, so those updates act on
 * whichever row was clicked last.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.talnetra.www.designer.adapter.TopCollocationAdapter;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.dialog.CreateShareDialog;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.PromotionFilter;
import com.talnetra.www.extension.mb2c.model.SelectedCollocationFilter;
import com.talnetra.www.manager.FavoriteManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.Share;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentCollocation
    extends BaseFragment
    implements AdapterView.OnItemClickListener, OnEventMainThread
{
    /**
     * An argument value of 4 hides the title bar and switches the endpoint to
     * SelectedCollocationFilter.
     */
    public static final int KEY_CHOICED = 4;

    private PullToRefreshListView lv;

    private RelativeLayout nodataLayout;

    private RelativeLayout titleLayout;

    private TextView title;

    private TopCollocationAdapter mAdapter;

    /**
     * Row index of the last like or share click, read again when the async callbacks and handler
     * messages run rather than captured at click time.
     */
    private int position;

    private HomeHeadView homeHeadView;

    private List<PromotionFilter> actionList;

    /**
     * Stays 1 when there are no arguments; otherwise it is overwritten from "collocation_type",
     * where only 4 and -1 change anything.
     */
    private int type = 1;

    /**
     * 1-based page sent as PageIndex, reset to 1 on every pull-down.
     */
    private int pageIndex = 1;

    private int pageSize = 15;

    /**
     * Total row count reported by the server; a next page exists while pageIndex * pageSize <
     * pageTotal, e.g. total 40 allows pages 1 (15 < 40) and 2 (30 < 40) but stops at 3 (45).
     */
    private int pageTotal = 0;

    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();

    /**
     * Reused for every request and cleared first, so no key from an earlier call leaks into the
     * next one.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    /**
     * Relative endpoint name handed to asyncGetRelativeUrl; findControl may replace it before any
     * request is made.
     */
    private String modethName = "WxCollocationDailyFilter";

    /**
     * True until the first pull-down, so the automatic first load does not post ACTION_REFRE_RIGHT
     * but every later pull-down does.
     */
    private boolean isFrist = true;

    @Override
    public void onEventMainThread(BaseEvent event)
    {
        if (event.getAction().equals("com.talnetra.www.action.REFRESH_HOME"))
        {
            // The refresh is delayed by 500 ms and goes through the list's refresh state, so it
            // reaches loadFromServer by the same path as a user's pull-down.
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    lv.setRefreshing();
                }
            }, 500);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int genRootViewResource()
    {
        return R.layout.mb2c_fragment_collocation;
    }

    @Override
    protected void initialView()
    {
        findControl();
    }

    @Override
    protected void onFillData()
    {
        // Registration here is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initData();
        // loadFromServer is reached only through the refresh listener set in initData, so this
        // delayed setRefreshing is what fills the list the first time.
        handler.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                lv.setRefreshing();
            }
        }, 500);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // homeHeadView is created in initData, so this relies on onFillData having run before the
        // fragment resumes.
        homeHeadView.startLoop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends any refresh indicator that is still running when the fragment is torn down.
        lv.onRefreshComplete();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        homeHeadView.stopLoop();
    }

    public FragmentCollocation()
    {
    }

    private void findControl()
    {
        lv = (PullToRefreshListView)findViewById(R.id.lv);
        nodataLayout = (RelativeLayout)findViewById(R.id.nodata_layout);
        titleLayout = (RelativeLayout)findViewById(R.id.titleLayout);
        title = (TextView)findViewById(R.id.title);
        // With no arguments, the title is hidden and the default type and endpoint are kept; any
        // type other than 4 or -1 leaves the title visible.
        Bundle bundle = getArguments();
        if (bundle == null)
        {
            titleLayout.setVisibility(View.GONE);
        }
        else
        {
            // A missing "collocation_type" key yields -1, which takes the same path as an explicit
            // -1.
            type = bundle.getInt("collocation_type", -1);
            switch (type)
            {
            case KEY_CHOICED:
                titleLayout.setVisibility(View.GONE);
                modethName = "SelectedCollocationFilter";
                break;
            case -1:
                titleLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    private void initData()
    {
        homeHeadView = new HomeHeadView(getActivity());

        ListView listView = lv.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require for header
        // views to work.
        listView.addHeaderView(homeHeadView.addHeadView());
        mAdapter = new TopCollocationAdapter(getActivity());
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(this);
        setOnClick(R.id.btnBack);

        mAdapter.setLikeOnclickListener(likeClickListener);
        mAdapter.setSharedOnclickListener(sharedOnclickListener);

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (!isFrist)
                {
                    // Skipped on the first load, because isFrist is still true at that point.
                    EventBus.getDefault().post(new BaseEvent("com.talnetra.www.action.ACTION_REFRE_RIGHT"));
                }

                // 重置页数与搜索结果数
                pageIndex = 1;
                pageTotal = 0;
                // Clearing the adapter here matters because success responses append pages rather
                // than replace them.
                mAdapter.cleanData();
                isFrist = false;
                loadFromServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Loads the next page only while rows remain past the current one; otherwise
                // complete() ends the pull-up with a notice.
                if (pageIndex * pageSize < pageTotal)
                {
                    pageIndex += 1;
                    loadFromServer();
                }
                else
                {
                    complete();
                }
            }
        });
    }

    public void complete()
    {
        Toast.makeText(getActivity(), "数据已全部显示", Toast.LENGTH_SHORT).show();
        // Posted rather than called directly, so onRefreshComplete runs after the refresh callback
        // that triggered it has returned.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                lv.onRefreshComplete();
            }
        }, 0);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btnBack:
            btnBackClick(v);
            break;
        }
    }

    public void btnBackClick(View v)
    {
        getActivity().finish();
    }

    public void btnMenu(View v)
    {

    }

    private void loadFromServer()
    {
        params.clear();
        // An optional TagId argument narrows the query; without it, only paging and user fields
        // are sent.
        if (getArguments() != null && getArguments().getString("TagId") != null)
        {
            params.put("TagId", getArguments().getString("TagId"));
        }
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        if (SettingsManager.getSettingsManager(getActivity()).isLogin())
        {
            // loginUserId is sent only for a logged-in user, so anonymous requests omit it
            // entirely.
            params.put("loginUserId", SettingsManager.getSettingsManager(getActivity()).getUserId());
        }
        clientManager.asyncGetRelativeUrl(modethName, params, new JsonHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response)
            {
                // A missing body or a false isSuccess flag shows a failure message and adds no
                // rows; onFinish still ends the refresh.
                if (response == null || !response.optBoolean("isSuccess"))
                {
                    alertMessage(getResources().getString(R.string.service_failure));
                    return;
                }
                pageTotal = response.optInt("total");
                // A total of zero returns before parsing, so the adapter and nodataLayout are left
                // as they were.
                if (pageTotal == 0)
                {
                    return;
                }
                Gson gson = new Gson();
                List<SelectedCollocationFilter> docs = new ArrayList<SelectedCollocationFilter>();
                // The "results" array is turned back into a string so Gson can parse it into a
                // typed list through the TypeToken.
                docs = gson.fromJson(response.optJSONArray("results").toString(),
                    new TypeToken<List<SelectedCollocationFilter>>()
                    {
                    }.getType());

                if (docs == null)
                {
                    return;
                }
                // New rows are appended to the existing data, which is how pull-up paging builds
                // up the list.
                mAdapter.addData(docs);
                mAdapter.notifyDataSetChanged();
                // The empty layout is shown only when the adapter still has no rows after the
                // append.
                if (mAdapter.isEmpty())
                {
                    nodataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
            {
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                alertMessage(R.string.txt_get_data_error);
            }

            // Runs after both success and failure, so the pull indicator is always cleared once a
            // request ends.
            @Override
            public void onFinish()
            {
                lv.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // List positions count the header rows, so they are subtracted to get the adapter index;
        // with one header, a click at position 3 opens adapter item 2.
        position = lv.getRefreshableView().getHeaderViewsCount() > 0 ? position
            - lv.getRefreshableView().getHeaderViewsCount() : position;
        SelectedCollocationFilter item = mAdapter.getItem(position);
        Bundle backBundle = new Bundle();
        backBundle.putString("IDS", item.getId());
        Tools.jump(getActivity(), Mb2cActCollocationsDetail.class, backBundle);
    }

    AdapterView.OnItemClickListener galleryOnItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
        {
            PromotionFilter item = actionList.get(position);
            item.getId();
        }
    };

    // 喜欢
    View.OnClickListener likeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The clicked view's tag is cast to an Integer and used as the index into the adapter
            // data.
            position = (Integer)view.getTag();
            final List<SelectedCollocationFilter> data = mAdapter.getData();

            // Progress is shown before branching, and each callback path below calls closeProgress
            // to dismiss it.
            showProgress(getResources().getString(R.string.txt_data_upload));
            final SelectedCollocationFilter filter = data.get(position);

            // Toggles by the row's current flag: a row already marked favorite is cancelled, any
            // other row is liked.
            if (filter.isFavorite())
            {
                cancelLikeService(filter);
            }
            else
            {
                likeService(filter);
            }
        }
    };

    private void likeService(final SelectedCollocationFilter selectedCollocationFilter)
    {
        int sourceId;
        // An empty id is sent as source 0; otherwise the id string must parse as an int or
        // parseInt throws.
        if (Utils.stringIsNull(selectedCollocationFilter.getId()))
        {
            sourceId = 0;
        }
        else
        {
            sourceId = Integer.parseInt(selectedCollocationFilter.getId());
        }

        FavoriteManager.getInstance().createFacorite(sourceId, 2, new FavoriteManager.CreateRefresh()
        {

            @Override
            public void createCallBack(boolean isCreate, String flag)
            {
                if (isCreate)
                {
                    // The row is re-read through position when the runnable runs, and the count
                    // string is bumped, e.g. "7" becomes "8"; addAll with the same list makes the
                    // adapter redraw.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final List<SelectedCollocationFilter> data = mAdapter.getData();
                            SelectedCollocationFilter selectedCollocationFilter = data.get(position);
                            String favoritCount = selectedCollocationFilter.getFavoritCount();
                            int count = Integer.parseInt(favoritCount) + 1;
                            selectedCollocationFilter.setFavoritCount("" + count);
                            selectedCollocationFilter.setFavorite(true);
                            mAdapter.addAll(data);
                            closeProgress();
                        }
                    }, 0);

                }
                else
                {
                    Utils.showMsg(getActivity(), "提交失败", true);
                    closeProgress();
                }
            }
        });

    }

    private void cancelLikeService(final SelectedCollocationFilter selectedCollocationFilter)
    {

        // The cancel call passes the id as a string, while likeService converts it to an int.
        FavoriteManager.getInstance().cancelFacorite(selectedCollocationFilter.getId(), 2,
            new FavoriteManager.CancelRefresh()
            {
                @Override
                public void cancelCallBack(boolean isCancel, String flag)
                {
                    if (isCancel)
                    {
                        handler.postDelayed(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                // Mirrors the like path: the flag is cleared and the count is
                                // decremented, e.g. "8" becomes "7".
                                final List<SelectedCollocationFilter> data = mAdapter.getData();
                                SelectedCollocationFilter selectedCollocationFilter1 = data.get(position);
                                selectedCollocationFilter1.setFavorite(false);
                                String favoritCount = selectedCollocationFilter1.getFavoritCount();
                                int count = Integer.parseInt(favoritCount) - 1;
                                selectedCollocationFilter1.setFavoritCount("" + count);
                                mAdapter.addAll(data);
                                closeProgress();
                            }
                        }, 0);

                    }
                    else
                    {
                        Utils.showMsg(getActivity(), "提交失败", true);
                        closeProgress();
                    }
                }
            });
    }

    // 分享
    View.OnClickListener sharedOnclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            boolean sLogin = SettingsManager.getSettingsManager(getActivity()).isLogin();
            position = (Integer)view.getTag();
            List<SelectedCollocationFilter> data = mAdapter.getData();
            SelectedCollocationFilter sharedCollocationFilter = data.get(position);
            // Users who are not logged in are sent to ActFaFaMainNew instead of the share dialog.
            if (!sLogin)
            {
                Intent intent = new Intent(getActivity(), ActFaFaMainNew.class);
                startActivity(intent);
            }
            else
            {
                if (sharedCollocationFilter != null)
                {
                    Share share = new Share();
                    share.setType(2);
                    final String sourceId = sharedCollocationFilter.getId();
                    share.setResouceId(sourceId);
                    // The title falls back to the app name when the store name is empty.
                    share.setTitleName(Utils.stringIsNull(sharedCollocationFilter.getStoreInfo().getStoreName()) ? getResources()
                        .getString(R.string.app_name) : sharedCollocationFilter.getStoreInfo().getStoreName());
                    share.setUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                    share.setDescription(sharedCollocationFilter.getStoreInfo().getStoreName());
                    // Builds a 120x120 thumbnail URL: "…/img.PNG" becomes "…/img.jpg", the text
                    // after the last dot is cut to give "…/img", and the suffix gives
                    // "…/img--120x120.jpg".
                    String replace = sharedCollocationFilter.getPictureUrl().replace(".png", ".jpg")
                        .replace(".PNG", ".jpg");
                    if (replace.indexOf(".") != -1)
                    {
                        replace = replace.substring(0, replace.lastIndexOf("."));
                    }

                    final String sharedVal = replace + "--120x120.jpg";
                    share.setUrl(sharedVal);
                    ArrayList<String> Strings = new ArrayList<String>();
                    Strings.add(sharedVal);
                    share.setImageList(Strings);

                    ImShareInfo imShareInfo = new ImShareInfo();
                    imShareInfo.setShareUserId(SettingsManager.getSettingsManager(getActivity()).getUserId());
                    imShareInfo.setId(sharedCollocationFilter.getId());
                    imShareInfo.setType(2);
                    imShareInfo.setUrl(sharedVal);
                    imShareInfo.setTitle(Utils.stringIsNull(sharedCollocationFilter.getStoreInfo().getStoreName()) ? getResources()
                        .getString(R.string.app_name) : sharedCollocationFilter.getStoreInfo().getStoreName());
                    // The fragment's handler is passed to the dialog, which is the same handler
                    // whose messages reach onHandlerMessage.
                    new CreateShareDialog(getActivity(), share, imShareInfo, false, handler).show();
                }
            }
        }
    };

    @Override
    protected void onHandlerMessage(Message msg)
    {
        switch (msg.what)
        {
        // Adds one to the shared count of the row at position, the last row clicked, e.g. "3"
        // becomes "4", then redraws it through addAll.
        case 11111:
            final List<SelectedCollocationFilter> data = mAdapter.getData();
            SelectedCollocationFilter selectedCollocationFilter = data.get(position);
            String sharedCount = selectedCollocationFilter.getSharedCount();
            int sharedCouuent = Integer.parseInt(sharedCount) + 1;
            selectedCollocationFilter.setSharedCount("" + sharedCouuent);
            mAdapter.addAll(data);
            break;
        }
    }

}
