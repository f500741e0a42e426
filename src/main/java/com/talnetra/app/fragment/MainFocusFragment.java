/*
 * Shows a paged list of focus collocations with pull-to-refresh and load-more. Once the activity
 * exists, initView builds the list, its adapter and the scroll-to-top button, and then a refresh
 * starts. Each refresh resets page to 0 and each load-more increments it. loadData then requests
 * that page with the user token and passes the result to a callback built around this fragment.
 * Reload, empty and dual-flag events posted on EventBus all restart the list from page 0.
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
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.payload.ReloadPayload;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;

import de.greenrobot.event.EventBus;

public class MainFocusFragment extends Fragment implements XListViewListener{

    private View rootView;

    public MainFocusAdapter adapter;

    public XListView listView;

    Activity activity;

    /**
     * Zero-based page index sent with each request. onRefresh resets it, onLoadMore increments it,
     * and loadData and updateBackTopVisibility read it.
     */
    public int page;

    private ImageView backTopButton;

    public MainFocusFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_focus, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because startRefresh uses listView, which initView assigns
        // from rootView.
        initView();
        startRefresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, which runs in onActivityCreated and registers only
        // if this instance is not already registered.
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {

        // Greenrobot EventBus throws if the same subscriber registers twice, so this check keeps a
        // repeated onActivityCreated on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listView = (XListView) rootView.findViewById(R.id.list_view);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        adapter = new MainFocusAdapter(this, activity);
        listView.setAdapter(adapter);

        backTopButton = (ImageView) rootView.findViewById(R.id.btnScrollToTop);
        backTopButton.setOnClickListener(new MainFocusScrollToTopListener(this));
    }

    protected void startRefresh() {
        listView.startRefresh();
    }

    protected void loadData() {
        // The callback is built with this fragment so that it can reach the adapter, listView and
        // stopRefreshing once the response arrives.
        ApiClient.getFocusCollocationList(page, UserHelper.getUnicoToken(), new MainFocusBannerCallback(this));
    }

    /**
     * refresh stopped
     */
    public void stopRefreshing() {
        // Both indicators are stopped because loadData serves both refresh and load-more, and the
        // caller does not know which one started the request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        // page is reset before updateBackTopVisibility runs, so a refresh always hides the
        // scroll-to-top button.
        page = 0;
        updateBackTopVisibility();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh, two load-mores move page from 0 to 1 to 2, and the second one
        // makes the button visible.
        page++;
        updateBackTopVisibility();
        loadData();
    }

    /**
     * Each of the three event types triggers the same full reload from page 0.
     */
    public void onEventMainThread(ReloadPayload reloadPayload) {
        onRefresh();
    }

    public void onEventMainThread(EmptyPayload emptyPayload) {
        onRefresh();
    }

    public void onEventMainThread(DualFlagPayload payload) {
        onRefresh();
    }

    private void updateBackTopVisibility() {
        // The button stays hidden for pages 0 and 1 and appears from the third page on.
        if (page < 2) {
            backTopButton.setVisibility(View.GONE);
        } else {
            backTopButton.setVisibility(View.VISIBLE);
        }
    }
}
