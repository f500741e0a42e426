/*
 * Lists collocations for the userType passed in the arguments, in a multi-column pull-to-refresh
 * list with a scroll-to-top button and a retry panel. initViews registers on the default EventBus,
 * sets up the list, and posts TypeRefreshTask 500 ms later. loadPage sends userType and page to
 * getCollocationsByUserType, and CollocationBannerCallback, which receives this fragment, handles
 * the result. onRefresh clears the adapter and restarts at page 0, load-more moves to the next
 * page, and events either trigger a refresh or update like state.
 */
package com.talnetra.app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.ReloadPayload;
import com.talnetra.app.payload.ValuePayload;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.MBFunTempBannerVo;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CollocationTypeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshListener {
    MultiColumnPullToRefreshListView listView;
    CollocationAdapter adapter;

    /**
     * Read from the "userType" argument; Bundle.getInt yields 0 when the key is absent.
     */
    private int userType = 0;
    private ImageView scrollTopButton;

    int page = 0;
    MessageDialogView emptyView;

    /**
     * Pages 0 and 1 keep the button hidden; from page 2, after the second load-more, it appears.
     */
    private void updateScrollButton() {
        if (page < 2) {
            scrollTopButton.setVisibility(View.GONE);
        } else {
            scrollTopButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_collocation_model_2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The isRegistered check stops a repeated initViews from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userType = getArguments().getInt("userType");
        listView = (MultiColumnPullToRefreshListView) findView(R.id.listView);
        scrollTopButton = (ImageView) findView(R.id.naviTopGo);
        scrollTopButton.setOnClickListener(this);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        adapter = new CollocationAdapter(this, getActivity());
        listView.setAdapter(adapter);

        // The first load is deferred 500 ms to TypeRefreshTask.
        getHandler().postDelayed(new TypeRefreshTask(this), 500);
    }
    protected void loadPage() {
        ApiClient.getCollocationsByUserType("", userType, page, new CollocationBannerCallback
                (this));
    }

    /**
     * Builds the message view on first use, then hides the list and shows the action button, whose
     * click goes to CollocationRetryClickListener.
     */
    public void showNoData() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.GONE);
        emptyView.actionButton.setVisibility(View.VISIBLE);
        emptyView.setActionListener(new CollocationRetryClickListener(this));
    }

    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the button update and the request, so both reflect the new
        // page.
        page++;
        updateScrollButton();
        loadPage();
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        page = 0;
        // The adapter is emptied before the request, so rows from the old first page are not shown
        // alongside the new ones.
        adapter.removeAll();
        updateScrollButton();
        loadPage();
    }

    @Override
    public void onClick(View v) {
        // BaseFragment handles the click first; this class adds only the scroll-to-top case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.naviTopGo:
                // Jumps back to the first row with no offset.
                listView.setSelectionFromTop(0, 0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ReloadPayload event) {
        onRefresh();
    }

    public void onEventMainThread(ValuePayload payload) {
        // Applies a like update to every loaded banner whose id equals the label: code becomes
        // is_love and description becomes like_count, then the adapter redraws.
        List<MBFunTempBannerVo> data = adapter.getData();
        for (MBFunTempBannerVo banner : data) {
            if (banner.id.equals(payload.label)) {
                banner.is_love = payload.code;
                banner.like_count = payload.description;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Blank-payload and dual-flag events both cause a full refresh, whatever they carry.
     */
    public void onEventMainThread(EmptyPayload event) {
        onRefresh();
    }

    public void onEventMainThread(final DualFlagPayload payload) {
        onRefresh();
    }
}
