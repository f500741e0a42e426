/*
 * Shows a grid of sub-categories for the category named in the launching intent. onCreate reads
 * the extras and titles the bar, then builds MoreCategoryAdapter and starts the request. The
 * request's MoreCategoryDataCallback then fills the adapter.
 */
package com.talnetra.app.activity.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 更多分类
 */
public class MoreCategoryActivity extends UBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_category_list);
        // initTitleBar must run before initViews because it sets categoryId from the "fid" extra,
        // which loadCategories sends with the request.
        initTitleBar();
        initViews();
    }
    private String categoryId;
    private String categoryName;
    public void initTitleBar() {
        categoryId = getIntent().getStringExtra("fid");
        categoryName = getIntent().getStringExtra("name");
        TopTitleBarView titlebar = (TopTitleBarView)findViewById(R.id.title_bar);
        titlebar.setTitle(categoryName);
        titlebar.setActionBtn0Visibility(View.GONE);
    }

    private GridView gridView;
    public void initViews() {
        gridView = (GridView)findViewById(R.id.gridView);
        // adapter is package-visible so that MoreCategoryDataCallback can set its data, and it is
        // assigned before the request starts.
        adapter = new MoreCategoryAdapter(this, this);
        gridView.setAdapter(adapter);

        loadCategories();
    }
    MoreCategoryAdapter adapter;
    private void loadCategories() {
        ApiClient.getItemClsListForMore(categoryId,
                UserHelper.getUnicoToken(),
                new MoreCategoryDataCallback(this));
    }

}
