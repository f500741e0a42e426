package com.talnetra.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.item.OneWaterfallCollocationItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.SearchCollocationInfoVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchCollocationFragment extends Fragment implements MultiColumnPullToRefreshListView.IXListViewListener{


    /**
     * Search results for outfits, in a multi-column waterfall list. The paging rules are the same
     * as in SearchBrandFragment: page 0 replaces the list and later pages append.
     */
    protected MultiColumnPullToRefreshListView listView;
    protected CollocationAdapter collocationAdapter;
    private int page = 0;


    private LinearLayout noData;
    private TextView noDataTv;
    private TextView banner;

    String keyword;
    private SweetAlertDialog pDialog;
    private View view;

    public SearchCollocationFragment() {
        // Required empty public constructor
    }

    /**
     * Called to do initial creation of a fragment.  This is called after
     * %link #onAttach(Activity)} and before
     * %link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see %link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you override this method you must call through to the superclass
     * implementation.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * %link #onCreate(Bundle)} and %link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * %link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.u_activity_fragment, container, false);

        return view;
    }

    /**
     * This is called once the fragment has been removed from its activity.  This
     * will be followed by one call: %link #onDetach()}.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called immediately after %link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by %link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getData is called before init, so pDialog is still null here and no dialog is shown for
        // the first load. The callbacks dereference pDialog and listView; they rely on init having
        // finished, which it has, since init runs synchronously right after the request is queued.
        keyword = getArguments().getString("keyword");
        getData(keyword);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {

        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.u_loading));
        pDialog.setCancelable(false);

        noData = (LinearLayout) view.findViewById(R.id.noLayout);
        noDataTv = (TextView) view.findViewById(R.id.noDataTv);
        banner = (TextView) view.findViewById(R.id.banner);

        listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.list_view);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);


        collocationAdapter = new CollocationAdapter(getActivity());
        listView.setAdapter(collocationAdapter);


        getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelectionFromTop(0, 0);
            }
        });
    }

    /**
     * This resets to page 0 and searches the given keyword; it is also used for a new search from
     * outside.
     */
    public void getData(String mkeyword) {
        page = 0;
        keyword = mkeyword;
        if (pDialog != null) {
            pDialog.show();
        }
        getCollocationList();
    }

    public void getCollocationList() {
        // The user token is sent along with the query, unlike the brand search.
        RestHttpClient.searchCollocation(keyword, page, UserProxy.getToken(), new OnJsonResultListener<SearchCollocationInfoVo>() {

            @Override
            public void onSuccess(SearchCollocationInfoVo mvo) {
                if (getActivity() == null) {
                    return;
                }


                // The refresh state is cleared and the dialog dismissed before the empty and
                // non-empty handling, so the spinners stop on every success path.
                stopRefresh();
                pDialog.dismiss();


                List<MBFunTempBannerVo> data = new ArrayList<MBFunTempBannerVo>();
                if (mvo != null) {
                    // When both arrays are empty, page 0 clears the list and later pages toast "no
                    // more". The empty view is shown only if nothing is left in the adapter.
                    if ((mvo.list == null || mvo.list.length == 0) && (mvo.hotlist == null || mvo.hotlist.length == 0)) {
                        if (page == 0) {
                            collocationAdapter.removeAll();
                        } else {
                            Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                        }
                        if (collocationAdapter.getData() != null && collocationAdapter.getData().size() != 0) {
                            collocationAdapter.getData();
                        } else {
                            //显示没有找到相关信息
                            noData.setVisibility(View.VISIBLE);
                            noDataTv.setText("抱歉，没有找到相关的搭配,请重新搜索");
                            banner.setText("热门搭配推荐");
                        }
                    } else {
                        // Matches take priority over hotlist. When there are no matches, the
                        // hotlist items fill the list under the "no result" banner.
                        if (mvo.list != null && mvo.list.length != 0) {
                            List<MBFunTempBannerVo> mdata = UUtil.objectListToArray(mvo.list);
                            data.addAll(mdata);
                            noData.setVisibility(View.GONE);

                        } else {
                            List<MBFunTempBannerVo> hotlistv = UUtil.objectListToArray(mvo.hotlist);
                            data.addAll(hotlistv);
                            //显示没有找到相关信息
                            noData.setVisibility(View.VISIBLE);
                            noDataTv.setText("抱歉，没有找到相关的搭配,请重新搜索");
                            banner.setText("热门搭配推荐");
                        }

                        if (data.size() == 0) {
                            if (page == 0) {
                                collocationAdapter.removeAll();
                            } else {
                                Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The first page replaces the data and later pages append. For example,
                        // after two load-mores, page is 2 and the result is added after the
                        // earlier pages.
                        if (page == 0) {
                            collocationAdapter.setData(data);

                        } else {
                            collocationAdapter.addDatas(data);
                        }
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (getActivity() == null) {
                    return;
                }

                pDialog.dismiss();
                stopRefresh();
                ErrorMessages.reportError(getActivity(), errorCode, msg);
            }
        });
    }


    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 0;
        getCollocationList();
    }

    @Override
    public void onLoadMore() {
        // page is increased before the request is made and is not reverted if the request fails.
        page++;
        getCollocationList();
    }


    protected class CollocationAdapter extends UBaseListAdapter {

        public CollocationAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new waterfall item is built for every row, and convertView is not reused.
            final OneWaterfallCollocationItemView item = new OneWaterfallCollocationItemView(getActivity(), null);
            item.setData(getItem(position));
            return item;        }
    }


}
