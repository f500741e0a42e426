/*
 * Brand page that loads brands for the stored entry type, 45 at a time, into a pull-to-refresh
 * list. It also has a filter button that opens a BrandsDialog and a back-to-top button. Refresh
 * sets page to 0 and load-more increments it, and BrandsApiCallback uses the page to replace or
 * append rows. EntryTypePayload events from the EventBus reload the page at once, or mark it for
 * refresh while hidden. onReload acts only when the stored entry type differs from the current
 * one.
 */
package com.talnetra.app.fragment.brand;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.dialog.BrandsDialog;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.vo.EntryType;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

/**
 * 品牌页,按入口类型分页加载品牌列表.
 */
public class BrandsFragment extends BaseFragment implements PullToRefreshListener {
    MultiColumnPullToRefreshListView listView;
    BrandsAdapter adapter;
    /**
     * Zero-based page, shared with BrandsApiCallback, which replaces rows on 0 and steps the page
     * back on failure.
     */
    int page = 0;
    /**
     * Set by onReload and read by BrandsDialogClickListener, which then rebuilds the dialog for
     * the new entry type.
     */
    boolean needReload;
    private EntryType entryType;
    BrandsDialog dialog;
    DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);
    Button filterButton;

    private ImageView backToTopButton;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_brands;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        TCAgent.onEvent(getContext(), StatEvents.brandClick);
    }

    @Override
    public void onReload() {
        EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        // Only a stored value different from the current one triggers a reload. The refresh is
        // then posted 300 ms later on a Handler of the calling thread.
        if (entryType != null && entryType != this.entryType) {
            this.entryType = entryType;
            needReload = true;
            Handler handler = new Handler();
            handler.postDelayed(new DelayedRefreshTask(this), 300L);
        }
    }

    public void initListView() {
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener(this);
        adapter = new BrandsAdapter(this, getActivity());
        listView.setAdapter(adapter);
        filterButton.setOnClickListener(new BrandsDialogClickListener(this));
        backToTopButton.setOnClickListener(new ScrollToTopListener(this));

    }

    protected void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 入口类型变更时刷新品牌列表,不可见时标记为待刷新
     */
    public void onEventMainThread(Payload event) {
        if (event instanceof EntryTypePayload) {
            // While the page is not visible, setNeedRefresh defers the reload instead of running
            // it now.
            if (getUserVisibleHint())
                onReload();
            else
                setNeedRefresh(true);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the visibility check, so the back-to-top button reflects the
        // page being requested.
        page++;
        updateBackToTopVisibility();
        loadBrands();
    }

    @Override
    public void onRefresh() {
        if (listView != null)
            listView.setPullEndShowHint(false);
        page = 0;
        updateBackToTopVisibility();
        loadBrands();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        listView = (MultiColumnPullToRefreshListView) v.findViewById(R.id.tweet_list);
        backToTopButton = (ImageView) v.findViewById(R.id.header);
        filterButton = (Button) v.findViewById(R.id.filter_button);
        initListView();
    }

    /**
     * 控制返回顶部按钮的可视状态
     */
    private void updateBackToTopVisibility() {
        // Hidden for pages 0 and 1; e.g. after two load-mores the page is 2 and the button
        // appears, and a refresh hides it again.
        if (page < 2)
            backToTopButton.setVisibility(View.GONE);
        else
            backToTopButton.setVisibility(View.VISIBLE);
    }

    private void loadBrands() {
        // entryType must already be set by onReload, since its value is sent with every request.
        ApiClient.getAppBrandList(entryType.getValue(), page, 45, new BrandsApiCallback(this));
    }
}
