/*
 * Lists collocations of one type in a multi-column pull-to-refresh list, with a loading view, an
 * empty message and a retry panel. loadPage sends the type and page to getCollocationsByUserType,
 * and BannerCallback, which receives this fragment, handles the result. onRefresh resets to page
 * 0, shows the loading view and reloads, and the reload, blank-payload and dual-flag events all
 * call it. initViews registers on the default EventBus only if not already registered, so a
 * repeated initViews does not register twice; onDestroy unregisters.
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
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.ReloadPayload;
import com.talnetra.app.payload.ValuePayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CollocationModelFragment extends BaseFragment implements PullToRefreshListener {
    MultiColumnPullToRefreshListView listView;
    CollocationModelAdapter adapter;

    /**
     * Starts at 0 and is never changed here; it is sent as the user type on every page request.
     */
    private Integer type = 0;
    int page = 0;
    MessageDialogView emptyView;
    View loadingView;
    private ImageView scrollTopButton;

    /**
     * Used when the request returns nothing: hides the loading view and shows the empty message
     * with its image, building the message view on first use.
     */
    final void showEmptyState() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(getContext(), (ViewGroup) getView());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        emptyView.showWithImage("暂无相关搭配信息", R.drawable.img_collocation_empty);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_collocation_model_2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getArguments();

        loadingView = findView(R.id.loading_view);
        listView = (MultiColumnPullToRefreshListView) findView(R.id.listView);
        scrollTopButton = (ImageView) findView(R.id.naviTopGo);

        // Both pull directions go to this fragment's onRefresh and onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        adapter = new CollocationModelAdapter(this, getActivity());
        listView.setAdapter(adapter);
        // The scroll-to-top button is handed to the list, which manages it.
        listView.setBackTopView(scrollTopButton);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        TCAgent.onEvent(getContext(), StatEvents.inspirationFanClick);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Reloading is deferred 300 ms to ModelRefreshTask, after hiding any empty message left
        // from before.
        getHandler().postDelayed(new ModelRefreshTask(this), 300);
    }

    /**
     * Clears both pull indicators and the loading view, whichever one started the request.
     */
    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
        loadingView.setVisibility(View.GONE);
    }

    protected void loadPage() {
        ApiClient.getCollocationsByUserType("", type, page, new BannerCallback
                (this));
    }

    @Override
    public void onLoadMore() {
        // Increments the page before requesting, so the request fetches the next page.
        page++;
        loadPage();
    }

    /**
     * Unlike showEmptyState, this hides the whole list and shows an action button whose click goes
     * to RetryClickListener.
     */
    public void showNoData() {
        loadingView.setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.GONE);
        emptyView.actionButton.setVisibility(View.VISIBLE);
        emptyView.setActionListener(new RetryClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // The loading view stays visible until stopRefresh or one of the empty views hides it.
        loadingView.setVisibility(View.VISIBLE);

        page = 0;
        loadPage();
    }

    public void onEventMainThread(ReloadPayload payload) {
        onRefresh();
    }

    public void onEventMainThread(ValuePayload payload) {
        // Applies a like update to every loaded banner whose id equals the event's label: code
        // becomes is_love and description becomes like_count, and the adapter redraws.
        List<MBFunTempBannerVo> data = adapter.getData();
        for (MBFunTempBannerVo banner : data) {
            if (banner.id.equals(payload.label)) {
                banner.is_love = payload.code;
                banner.like_count = payload.description;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void onEventMainThread(EntryTypePayload payload) {
        // When the fragment is hidden it only marks itself for refresh; when visible, a type value
        // that differs from type triggers onUserVisible.
        if (getUserVisibleHint()) {
            if (payload.getValue() != null) {
                EntryType value = (EntryType) payload.getValue();
                if (!UUtil.isEmptyOrNull(value.getValue())) {
                    if (type != Integer.valueOf(((EntryType) payload.getValue()).getValue())) {
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        this.onUserVisible();
                    }
                }

            }
        } else {
            setNeedRefresh(true);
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
