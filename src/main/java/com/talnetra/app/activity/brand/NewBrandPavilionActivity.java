/*
 * Shows brand categories as an animated expandable list with one group open at a time. initViews
 * reads the cid extra, builds BrandPavilionAdapter with a BrandFilterView footer and calls
 * loadBrands. NewBrandPavilionDataCallback then fills brands and the adapter and opens a first
 * group. The activity listens to its own list: a group click toggles that group with animation,
 * and each expansion collapses the group recorded as open before.
 */
package com.talnetra.app.activity.brand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.BrandPavilionAdapter;
import com.talnetra.app.view.item.BrandFilterView;
import com.talnetra.app.view.widget.AnimatedExpandableListView;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.NewBrandPavilionVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆 (新)
 */
public class NewBrandPavilionActivity extends UBaseActivity implements
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_brand_pavilion);
        // Sets up the title bar first; initViews then builds the list and starts the brand
        // request.
        initTitleBar();
        initViews();
    }
    private TopTitleBarView titleBar;
    public void initTitleBar() {
        titleBar = (TopTitleBarView)findViewById(R.id.brand_pavilion_title_bar);
        titleBar.setTitle(getResources().getString(R.string.title_pavilion));
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    /**
     * Set from the intent's "cid" extra. When it is non-empty, the data callback opens the group
     * whose id matches it instead of group 0.
     */
    String categoryId = null;
    AnimatedExpandableListView listView;
    View loadingView;
    public void initViews() {
        categoryId = getIntent().getStringExtra("cid");
        listView = (AnimatedExpandableListView)findViewById(R.id.listView);
        loadingView = findViewById(R.id.loadingView);
        listView.setOnGroupExpandListener(this);
        listView.setOnGroupClickListener(this);
        adapter = new BrandPavilionAdapter(this, categoryId);
        BrandFilterView footerView = new BrandFilterView(this);
        // The footer is added as not selectable and carries no data object.
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        loadBrands();
    }

    BrandPavilionAdapter adapter;
    /**
     * Starts empty and is replaced with the loaded list by the data callback.
     */
    List<NewBrandPavilionVo> brands = new ArrayList<NewBrandPavilionVo>();
    public void loadBrands() {
        ApiClient.getBrandCateList(new NewBrandPavilionDataCallback(this));
    }

    /**
     * 显示 无品牌 提示信息
     */
    private MessageDialogView emptyStateView;
    /**
     * Creates the message view over the window's decor view on first use; showEmptyHint and
     * showLoadError share this one instance.
     */
    final void showEmptyHint() {
        if (emptyStateView==null)
            emptyStateView = new MessageDialogView(NewBrandPavilionActivity.this, (ViewGroup) getWindow().getDecorView());
        emptyStateView.showWithImage("\u6682\u65e0\u76f8\u5173\u54c1\u724c",R.drawable.illusion_emptylist);
    }

    public void showLoadError() {
        if (emptyStateView == null)
            emptyStateView = new MessageDialogView(
                    this, (ViewGroup) getWindow().getDecorView());
        // Only the retry action is set here, and its listener calls loadBrands again.
        emptyStateView.setActionListener(new NewBrandPavilionRetryListener(this));
    }

    /**
     * Index of the group taken as open, starting at 0; onGroupExpand collapses it when a different
     * group opens.
     */
    private int expandedGroup = 0;
    @Override
    public boolean onGroupClick(ExpandableListView parent,
                                View view, int groupPosition, long id) {

        if(listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroupWithAnimation(groupPosition);
        } else {
            listView.expandGroupWithAnimation(groupPosition);
        }
        // Returning true marks the click as handled, so the list does not run its own expand or
        // collapse on top of the animated one.
        return true;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Expanding group 3 while group 0 is recorded collapses 0 and records 3. Expanding the
        // recorded group again leaves it alone.
        if (expandedGroup != groupPosition) {
            listView.collapseGroup(expandedGroup);
            expandedGroup = groupPosition;
        }
    }
}
