/*
 * Shows a category catalogue as an expandable list inside a pull-to-refresh scroll view, with a
 * message panel when there is nothing to show. Work is handed to helper classes that each receive
 * this fragment: ClassificationCategoryCallback handles the category response, and separate
 * listeners handle group clicks, child clicks, group expansion and the reset button. Each time the
 * page becomes visible, or a pull refresh starts, onUserVisible hides the message panel, collapses
 * open groups and posts ClassificationEntryTypeTask 300 ms later. The fragment is registered on
 * the default EventBus from onCreate to onDestroy, so entry-type events reach it for its whole
 * life.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.adapter.ClassificationPavilionAdapter;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.MatchHeightExpandableListView;
import com.talnetra.app.view.extend.list.XScrollView;
import com.talnetra.app.view.extend.list.XScrollViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.app.vo.EntryType;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ClassificationPavilionFragment extends BaseFragment implements XScrollViewListener {
    MatchHeightExpandableListView listView;

    /**
     * Starts at 1 and is compared with the entry-type value in onEventMainThread; nothing in this
     * file changes it.
     */
    int page = 1;
    /**
     * These fields are package-private so the helper classes in this package, which hold the
     * fragment, can read and fill them.
     */
    List<CatalogueVo> catalogues = new ArrayList<>();
    SparseArray<CatalogueVo[]> cataloguesByGroup = new SparseArray<>();
    MessageDialogView emptyView;
    private XScrollView scrollView;
    ClassificationPavilionAdapter adapter;

    /**
     * Created at field initialisation, so both listeners already exist when initViews attaches
     * them to the list.
     */
    private ExpandableListView.OnGroupClickListener groupClickListener = new ClassificationGroupClickListener(this);

    private ExpandableListView.OnChildClickListener childClickListener = new CatalogueChildClickListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.frag_classification_pavilion;
    }

    // 加载分类目录
    void loadCatalogues(int page) {
        // The response goes to ClassificationCategoryCallback, which holds this fragment.
        ApiClient.getCategoryList(page, new ClassificationCategoryCallback(this));
    }

    final void showNoCategories() {
        // The message view is built on first use, attached to this fragment's root view; later
        // calls only make it visible again before setting its text and image.
        if (emptyView == null) {
            emptyView = new MessageDialogView(getContext(), (ViewGroup) getView());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        emptyView.showWithImage("暂无相关分类信息", 2130837881);
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollView = (XScrollView) findView(R.id.scrollView);
        // Only pull-to-refresh is enabled, and it routes through onRefreshStart to onUserVisible.
        scrollView.setPullLoadEnable(false);
        scrollView.setPullRefreshEnable(true);
        scrollView.setXScrollViewListener(this);

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.expandable_list_header, null);
        scrollView.setContentView(headerView);

        listView = (MatchHeightExpandableListView) findView(R.id.listView);
        listView.setOnGroupClickListener(groupClickListener);
        listView.setOnChildClickListener(childClickListener);
        listView.setOnGroupExpandListener(new ClassificationGroupExpandListener(this));

        adapter = new ClassificationPavilionAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        TCAgent.onEvent(getContext(), StatEvents.categoryItemClick);
    }

    /**
     * Unlike showNoCategories, this hides the list itself and shows the action button, whose click
     * goes to ClassificationResetListener.
     */
    public void showEmptyState() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        listView.setVisibility(View.GONE);
        emptyView.actionButton.setVisibility(View.VISIBLE);
        emptyView.setActionListener(new ClassificationResetListener(this));
    }

    @Override
    public void onUserVisible() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Collapses every group that is currently expanded, so the list starts folded on each
        // visit.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (listView.isGroupExpanded(i)) {
                listView.collapseGroup(i);
            }
        }
        // The reload is deferred by 300 ms to ClassificationEntryTypeTask instead of running
        // inside the visibility callback.
        getHandler().postDelayed(new ClassificationEntryTypeTask(this), 300);
    }

    @Override
    public void onRefreshStart() {
        onUserVisible();
    }

    @Override
    public void onRefreshFinish() {

    }

    /**
     * scrollView is only set in initViews, so a call that arrives before the views exist does
     * nothing.
     */
    public void stopRefresh() {
        if (scrollView != null) {
            scrollView.stopRefresh();
        }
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

    public void onEventMainThread(EntryTypePayload payload) {
        // While hidden, the fragment only marks itself for refresh; the reload happens on the next
        // visible call.
        if (getUserVisibleHint()) {
            if (payload.getValue() != null) {
                EntryType type = (EntryType) payload.getValue();
                if (!UUtil.isEmptyOrNull(type.getValue())) {
                    // The reload runs only when the value, parsed as an integer, differs from
                    // page: with page 1, value "3" reloads and "1" does nothing; a non-numeric
                    // value makes Integer.valueOf throw NumberFormatException.
                    if (page != Integer.valueOf(type.getValue())) {
                        onUserVisible();
                    }
                }
            }
        } else {
            setNeedRefresh(true);
        }
    }
}
