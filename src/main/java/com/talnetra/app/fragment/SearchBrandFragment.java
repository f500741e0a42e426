/*
 * Shows paged brand search results for a keyword. onActivityCreated builds the views, reads the
 * keyword from the arguments and loads page 0, and refeshData restarts the search for a new
 * keyword. getBrandList sends the current keyword and page; its reply replaces the list on page 0
 * and appends on later pages. When there are no matching brands, it shows the hot list under a
 * no-data notice. The page counter is shared by refresh, load-more and refeshData, and a failed
 * request rolls it back.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.SearchBrandItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.SearchBrandsVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌搜索结果页
 */
public class SearchBrandFragment extends Fragment implements XListView.IXListViewListener {


    private String keyword;
    protected XListView listView;
    protected BrandAdapter focusOnAdapter;
    /**
     * Zero-based page index sent with each request; 0 means the reply replaces the list.
     */
    private int page = 0;
    private SweetAlertDialog pDialog;

    private LinearLayout noData;
    private TextView noDataTv;
    private TextView banner;
    private String uid;
    private View view;
    private RelativeLayout data;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public SearchBrandFragment() {
        // Empty constructor required for fragment subclasses
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because init looks up its children from it.
        view = inflater.inflate(R.layout.fragment_search_list_item, container, false);

        return view;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before the first request, because both callbacks use pDialog, listView and
        // the no-data views that it creates.
        init();
        keyword = getArguments().getString("keyword");
        getBrandList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resetting page to 0 makes the reply replace the current list instead of appending to it; the
     * dialog is shown only once init has created it.
     */
    public void refeshData(String mkeyword) {
        page = 0;
        keyword=mkeyword;
        if (pDialog != null) {
            pDialog.show();
        }
        getBrandList();
    }


    private void init() {


        // The progress dialog cannot be cancelled by the user and is dismissed in both the success
        // and the failure callback.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.u_loading));
        pDialog.setCancelable(false);

        noData = (LinearLayout) view.findViewById(R.id.noLayout);
        noDataTv = (TextView) view.findViewById(R.id.noDataTv);
        banner = (TextView) view.findViewById(R.id.banner);


        listView = (XListView) view.findViewById(R.id.list_view);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        focusOnAdapter = new BrandAdapter(getActivity());
        listView.setAdapter(focusOnAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // On every scroll event this posts whether the list is at its top, so subscribers
                // can follow the list's position.
                boolean b = ScrollUtils.isListAtTop(view);
                EventBus.getDefault().post(new TopDragEvent(b));

            }
        });
        getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });
        // A View holds one click listener, so this one replaces the listener set just above and
        // the top button scrolls with setSelectionFromTop(0, 0).
        getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelectionFromTop(0, 0);

            }
        });
    }

    /**
     * 获得品牌列表
     */
    public void getBrandList() {
        RestHttpClient.searchBrands(keyword, page, new OnJsonResultListener<SearchBrandsVo>() {
            @Override
            public void onSuccess(SearchBrandsVo mvo) {
                pDialog.dismiss();
                stopRefresh();

                List<MBFunTempBannerVo> data = new ArrayList<MBFunTempBannerVo>();
                if (mvo != null) {
                    // Both arrays missing or empty: page 0 clears the list, later pages only show
                    // a "no more" toast. The no-data notice appears only if the adapter then holds
                    // nothing.
                    if ((mvo.list == null || mvo.list.length == 0) && (mvo.hotlist == null || mvo.hotlist.length == 0)) {
                        if (page == 0) {
                            focusOnAdapter.removeAll();
                        } else {
                            Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                        }
                        if (focusOnAdapter.getData() != null && focusOnAdapter.getData().size() != 0) {
                            focusOnAdapter.getData();
                        } else {
                            //显示没有找到相关信息
                            noData.setVisibility(View.VISIBLE);
                            noDataTv.setText("抱歉，没有找到相关的品牌,请重新搜索");
                            banner.setText("热门搭配推荐");
                        }

                    } else {
                        // Example: a list of 5 brands gives 5 rows and hides the notice. An empty
                        // list with a hot list of 3 gives those 3 rows under the notice and the
                        // hot-recommendation banner.
                        if (mvo.list != null && mvo.list.length != 0) {
                            List<MBFunTempBannerVo> mdata = UUtil.objectListToArray(mvo.list);
                            data.addAll(mdata);
                            noData.setVisibility(View.GONE);

                        } else {
                            List<MBFunTempBannerVo> hotlistv = UUtil.objectListToArray(mvo.hotlist);
                            data.addAll(hotlistv);
                            //显示没有找到相关信息
                            noData.setVisibility(View.VISIBLE);
                            noDataTv.setText("抱歉，没有找到相关的品牌,请重新搜索");
                            banner.setText("热门搭配推荐");

                        }


                        if (data.size() == 0) {
                            if (page == 0) {
                                focusOnAdapter.removeAll();
                            } else {
                                Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Pull-to-refresh and refeshData set page to 0 and so replace the rows;
                        // each load-more raises page and appends, so page 2 adds after pages 0 and
                        // 1.
                        if (page == 0) {
                            focusOnAdapter.setData(data);
                        } else {
                            focusOnAdapter.addDatas(data);
                        }
                    }

                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {

                // Page 0 is never decremented, so the counter stays at zero or above.
                if (page > 0) {
                    page--;
                }
                pDialog.dismiss();
                stopRefresh();
                ErrorMessages.reportError(getActivity(), errorCode, msg);

            }
        });
    }


    @Override
    public void onRefresh() {
        page = 0;
        getBrandList();
    }

    @Override
    public void onLoadMore() {
        // page is incremented before the request and is rolled back on failure, so a failed
        // load requests that page again on the next attempt.
        page++;
        getBrandList();
    }

    /**
     * Called from both callbacks to end whichever pull indicator, refresh or load-more, is
     * showing.
     */
    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    protected class BrandAdapter extends UBaseListAdapter {

        public BrandAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {



            // Each row gets a new SearchBrandItemView filled from the adapter item at position;
            // convertView is not used.
            final SearchBrandItemView item = new SearchBrandItemView(getActivity(), null);
            item.setData(getItem(position));
            return item;
        }
    }


}
