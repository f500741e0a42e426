/*
 * Shows the collocations linked to a parent product in a multi-column list with pull-to-refresh,
 * load-more and a back-to-top button. onViewCreated finds the list and button in the inflated
 * layout, then init reads the parent id from the pid argument, wires the adapter and listeners,
 * and starts a refresh. onRefresh goes back to page 0 and onLoadMore moves to the next page; both
 * update the button and request that page with a callback holding this fragment.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;

public class AssociateCollocationFragment extends Fragment implements PullToRefreshListener, View.OnClickListener {
    Activity activity;

    MultiColumnPullToRefreshListView listView;

    AssociateCollocationAdapter adapter;

    /**
     * Pages count from 0 here, and refresh resets to 0.
     */
    int page = 0;

    private String parentId;

    private ImageView backToTop;

    public AssociateCollocationFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout must contain the gridview and backToTop ids that onViewCreated looks up.
        return inflater.inflate(R.layout.header_for_product_detail, container, false);
    }

    private void init() {
        parentId = getArguments().getString("pid");
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new AssociateCollocationAdapter(this, getActivity());
        listView.setAdapter(adapter);
        backToTop.setOnClickListener(this);
        listView.setOnScrollListener(new AssociateCollocationListener(this));
        // Started last, after the adapter, listeners and parent id are all set.
        listView.startRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.gridview);
        backToTop = (ImageView) view.findViewById(R.id.backToTop);
        init();
    }

    private void updateBackToTop() {
        // The button appears only past page 2: after three load-mores page is 3 and it shows,
        // while a refresh back to 0 hides it.
        if (page > 2) {
            backToTop.setVisibility(View.VISIBLE);
        } else {
            backToTop.setVisibility(View.INVISIBLE);
        }
    }

    protected void finishLoading() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    private void loadData() {
        ApiClient.getCollocationsForProduct(parentId, page, new AssociateListCallback(this));
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            // The end-of-list hint is hidden before reloading from the first page.
            listView.setPullEndShowHint(false);
        }
        page = 0;
        updateBackToTop();
        loadData();
    }

    @Override
    public void onLoadMore() {
        page++;
        updateBackToTop();
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backToTop:
                // Jumps straight to the first item with no top offset.
                listView.setSelectionFromTop(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
