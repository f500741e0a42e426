/*
 * Reuses the MainFocusFragment list to load collocations for the product id passed as pid, with
 * the inherited page counter.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.ApiClient;

public class AssociateCollocationListFragment extends MainFocusFragment {

    private String parentId;

    @Override
    protected void initView() {
        super.initView();
        parentId = getArguments().getString("pid");
    }

    @Override
    protected void loadData() {
        ApiClient.getCollocationsForProduct(parentId, page, new AssociateCollocationListCallback(this));
    }
}
