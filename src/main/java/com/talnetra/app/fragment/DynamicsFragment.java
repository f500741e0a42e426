/*
 * Shows a list of new-product groups for the entry type saved in PreferenceStore, under a header
 * that refreshes the list when clicked. loadData reads the stored EntryType on every call and
 * sends its value and page to getNewProductGroupByBrand, with DynamicsListCallback, which receives
 * this fragment, handling the result. onUserVisible schedules a refresh only when the stored type
 * differs from lastType, and entry-type events either call it at once or mark the fragment for
 * refresh if hidden. Load-more does nothing, so page stays at 0.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.EntryType;

import de.greenrobot.event.EventBus;

public class DynamicsFragment extends BaseFragment implements XListViewListener {

    XListView listView;
    DynamicsAdapter adapter;
    int page;
    MessageDialogView emptyView;
    /**
     * The last entry type seen; compared by reference, so any different instance returned by the
     * store counts as a change.
     */
    private EntryType lastType;

    private void loadData() {
        EntryType mainType = PreferenceStore.getInstance()
                .getStoredObject(EntryType.class, EntryType.class);

        // getStoredObject must return a non-null EntryType here; loadData does not check.
        String value = mainType.getValue();
        ApiClient.getNewProductGroupByBrand(value, page,
                new DynamicsListCallback(this));
    }

    final void showEmptyState() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        }
        // Builds the message view on first use, shows the empty message, and adds a right button
        // whose click goes to DynamicsBackClickListener.
        emptyView.showWithImage("暂无相关动态", R.drawable.img_empty_news2);
        emptyView.setRightButton("去逛逛", new DynamicsBackClickListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_dynamics;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        EntryType type = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        // A null stored type never triggers a reload; otherwise it is remembered and a refresh is
        // posted 300 ms later.
        if (type != null && type != lastType) {
            lastType = type;
            new Handler().postDelayed(new DynamicsRefreshRunnable(this), 300);
        }
    }

    public void showRetryView() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        }
        // Only sets the action listener to DynamicsEmptyClickListener, building the message view
        // on first use.
        emptyView.setActionListener(new DynamicsEmptyClickListener(this));
    }

    protected void stopRefresh() {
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

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        // Hides the end-of-data hint, then restarts at page 0 with the currently stored entry
        // type.
        page = 0;
        loadData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (XListView) view.findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullEndShowHint(false);

        adapter = new DynamicsAdapter(this, getActivity());

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_dynamics, null);
        // Clicking the header goes to DynamicsRefreshClickListener.
        headerView.setOnClickListener(new DynamicsRefreshClickListener(this));
        listView.addHeaderView(headerView);

        Context context = getContext();
        // A transparent selector, and 10 dp dividers in pure_background colour, not drawn beside
        // the header or footer.
        listView.setSelector(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.pure_background)));
        listView.setDividerHeight(UUtil.dpToPxInt(context, 10.0F));
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The adapter is set after the header is added.
        listView.setAdapter(adapter);
    }


    /**
     * Receives every Payload type delivered by the bus, but acts only on EntryTypePayload.
     */
    public void onEventMainThread(Payload payload) {
        if (payload instanceof EntryTypePayload) {
            if (getUserVisibleHint()) {
                onUserVisible();
            } else {
                setNeedRefresh(true);
            }
        }
    }
}
