/*
 * Shows the home page as a multi-column pull-to-refresh list with a module header and recommended
 * products. A refresh resets paging and requests the page layout through getAppLayout, with a
 * cache key specific to the stored entry type. Load-more asks for the next page of 20 recommended
 * products. EventBus payloads trigger reloads, and onLoadFinished reloads only when the stored
 * entry type differs from the last one loaded.
 */
package com.talnetra.app.fragment.mainpage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.cache.ObjectFileStore;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.StatePayload;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.item.v420index.IndexModuleContainerView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.RecommendProductFilter;

import de.greenrobot.event.EventBus;

public class IndexNativeFragment extends BaseFragment implements XListViewListener {
    MultiColumnPullToRefreshListView listView;
    IndexNativeRecommendAdapter recommendAdapter;

    IndexModuleContainerView headerView;

    private String entryValue;

    /**
     * Created from the activity in initProgressDialog, which onViewCreated calls.
     */
    ObjectFileStore progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_native;
    }

    /**
     * One-based product page: onRefresh resets it to 1 and onLoadMore increments it before
     * requesting.
     */
    int pageIndex = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.listView);
        this.listView.setPullRefreshEnable(true);
        // Pull-to-refresh is on from the start, but loading more by pulling is off at this point.
        this.listView.setPullLoadEnable(false);
        this.listView.setRefreshListener(this);

        this.headerView = new IndexModuleContainerView(getActivity(), null);
        this.listView.addHeaderView(headerView);
        this.recommendAdapter = new IndexNativeRecommendAdapter(this, getActivity());
        this.listView.setAdapter(recommendAdapter);
        this.initProgressDialog();
        this.showLoadingDialog("加载中...", true);
    }

    /**
     * True until the first pull refresh or visible entry-type change; while it is true, loadLayout
     * shows the progress indicator.
     */
    private boolean firstLoad = true;

    void loadLayout() {

        if (firstLoad)
            this.showProgress();

        PreferenceStore ps = PreferenceStore.getInstance();
        // getValue is called without a null check, so an EntryType must already be stored.
        EntryType entryType = ps.getStoredObject(EntryType.class, EntryType.class);
        entryValue = entryType.getValue();

        // The key ends with the entry value, so each entry type gets its own cached layout.
        String cacheKey = "cache_youfanguanwang_getAppLayoutV2_" + entryValue;
        ApiClient.getAppLayout(entryValue, "home", new IndexNativeModuleCallback(this, cacheKey));
    }

    void loadProducts() {
        String catId = RecommendProductFilter.cidConvertToIKey();
        PreferenceStore ps = PreferenceStore.getInstance();
        EntryType entryType = ps.getStoredObject(EntryType.class, EntryType.class);
        // Requests page pageIndex with 20 items, filtered by the converted category key and the
        // stored entry value.
        ApiClient.getRecommendProducts(new RecommendProductFilter(catId, entryType.getValue(), ""), pageIndex, 20, new IndexNativeProductCallback(this));
    }

    @Override
    public void onLoadMore() {
        // Incrementing first means the first load-more after a refresh asks for page 2.
        pageIndex++;
        loadProducts();
    }

    @Override
    public void onRefresh() {
        if (this.listView != null)
            this.listView.setPullEndShowHint(false);
        pageIndex = 1;
        firstLoad = false;
        loadLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just its view, and unregistered in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Payload v) {
        if (v instanceof EntryTypePayload) {
            // An entry-type change reloads now if this page is visible, and otherwise is deferred
            // with setNeedRefresh.
            if (this.getUserVisibleHint()) {
                this.firstLoad = false;
                this.onLoadFinished();
            } else {
                this.setNeedRefresh(true);
            }
        }

        // These payloads force a full refresh whether or not the page is visible.
        if (v instanceof DualFlagPayload || v instanceof StatePayload) {
            this.onRefresh();
        }

    }

    @Override
    public void onLoadFinished() {
        PreferenceStore ps = PreferenceStore.getInstance();
        EntryType pEntry = ps.getStoredObject(EntryType.class, EntryType.class);

        // reload only when the stored entry type differs from the one last loaded
        if (pEntry == null || pEntry.getValue().equals(this.entryValue))
            return;
        // The reload is posted after the easeOutQuad delay, not run inline.
        new Handler().postDelayed(new IndexNativeRunnable(this), this.getResources().getInteger(R.integer.easeOutQuad));
    }

    public void initProgressDialog() {
        this.progressDialog = new ObjectFileStore(getActivity());
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one is active.
     */
    protected void finishRefresh() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }
}
