/*
 * Reuses MainFocusFragment's list handling for one brand's collocations. initView reads the
 * "tempId" argument, and loadData requests the base class's current page with the user token.
 */
package com.talnetra.app.fragment.brand;

import com.talnetra.app.ApiClient;
import com.talnetra.app.fragment.MainFocusFragment;
import com.talnetra.app.nav.UserHelper;

public class BrandListCollocationFragment extends MainFocusFragment {

    private String tempId;

    @Override
    protected void initView(){
        super.initView();
        tempId = getArguments().getString("tempId");
    }

    @Override
    protected void loadData(){
        ApiClient.getCollocationsForBrand(tempId, page, UserHelper.getUnicoToken(),
                new BrandListCollocationCallback(this));
    }

}
