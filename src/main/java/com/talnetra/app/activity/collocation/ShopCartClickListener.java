/*
 * Starts buying the products selected in a CollocationProductLayout. With none selected, it shows
 * a prompt dialog. Otherwise it collects the codes from selectedCodes, joins them into one string
 * and opens the collocation buy screen in BuyActivity.modeA with the banner designer's id and
 * nickname.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.activity.BuyActivity;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class ShopCartClickListener implements View.OnClickListener {

    final CollocationProductLayout layout;

    ShopCartClickListener(CollocationProductLayout layout) {
        this.layout = layout;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        LogUtils.debugParts(CollocationProductLayout.TAG, " onClickShopCartListener ");
        if(layout.selectedCodes.size() > 0){
            ArrayList<String> codes=new ArrayList<String>();
            // The values are gathered in the map's key iteration order, which sets the order of
            // the codes list and of the joined string.
            Set<Integer> set = layout.selectedCodes.keySet();
            for (Integer integer : set) {
                codes.add(layout.selectedCodes.get(integer));
            }
            String productCode = UUtil.joinWithComma(codes);
            LogUtils.debugSkipNulls(CollocationProductLayout.TAG, " onClick productCode = ", productCode);
            // Passes both the list and the joined string; layout.banner and its designer must be
            // non-null here.
            IntentNavigator.openBuyCollocation(layout.getContext(), codes, null, productCode, layout.banner.designer.user_id, layout.banner.designer.nick_name, BuyActivity.modeA, null,null);
        }else{
            UUtil.showDialogById(layout.getContext(), R.string.homepage_selectproduct);
        }
    }
}
