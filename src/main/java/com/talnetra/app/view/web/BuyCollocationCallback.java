/*
 * Handles the collocation lookup started by BuyCollocationRunnable. From the first returned
 * collocation it gathers product ids and codes, then opens the buy screen with them, the
 * collocation id and the activity id. Failures are ignored, so the page gets no response.
 */
package com.talnetra.app.view.web;

import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFUNProduct;
import com.talnetra.app.vo.MBFunTempBannerVo;

import java.util.ArrayList;
import java.util.List;

class BuyCollocationCallback
    implements ResultCallback<MBFunTempBannerVo[]>
{

    final BuyCollocationRunnable collocationTask;

    @Override
    public void onFailure(int errCode, String errorMsg)
    {
    }

    @Override
    public void onSuccess(MBFunTempBannerVo object[])
    {
        // Only the first collocation is used, and a missing or empty result or item list does
        // nothing.
        if (object != null && object.length != 0 && object[0].itemList != null)
        {
            List<MBFUNProduct> list = object[0].itemList;
            ArrayList<String> pids = new ArrayList<>();
            ArrayList<String> pcodes = new ArrayList<>();
            for (MBFUNProduct mbfunproduct : list)
            {
                pids.add(mbfunproduct.id);
                pcodes.add(mbfunproduct.code);
            }

            if (pids != null)
            {
                // Ids go as a list and codes as one joined string, in the same item order; the web
                // view's context starts the screen.
                IntentNavigator.openBuyCollocation(collocationTask.jsCallObject.webView.context, pids, collocationTask.id, UUtil.joinWithComma(pcodes), "", "", 1, "", collocationTask.activityId);
            }
        }
    }

    BuyCollocationCallback(BuyCollocationRunnable collocationTask)
    {
        this.collocationTask = collocationTask;
    }
}
