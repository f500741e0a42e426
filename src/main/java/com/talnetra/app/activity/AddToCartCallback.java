/*
 * Handles the add-to-cart response for BuyActivity by reading and writing the activity's fields
 * directly. onSuccess casts the result to a String and hands it to handleAddToCartSuccess. Both
 * outcomes close the loading dialog, re-enable the submit button and log a TCAgent event through
 * the shared params map, which is created on first use.
 */
package com.talnetra.app.activity;

import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.widget.CustomToast;

import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

class AddToCartCallback implements ResultCallback {
    final BuyActivity activity;

    AddToCartCallback(BuyActivity activity){
        this.activity = activity;
    }

    public void handleAddToCartSuccess(String result) {
        activity.dismissLoadingDialog();
        activity.submitButton.setEnabled(true);
        CustomToast.makeText(activity, activity.getResources().getString(R.string.toast_add_to_cart_success),
                CustomToast.TOAST_SUCCESS).show();
        if (activity.params == null) {
            activity.params = new HashMap<>();
        }
        activity.params.put("加入购物车状态", "成功加入购购物车");
        TCAgent.onEvent(activity, StatEvents.addToCart, "成功加入购物车", activity.params);
        // The cart count grows by the quantity just submitted, e.g. 3 already in the cart plus 2
        // gives 5. That value goes to the title bar badge and is posted through EventBus as an
        // IndexPayload.
        AppConfig.cartCount += activity.totalQty;
        activity.titleBar.setActionBtn0Num(AppConfig.cartCount);
        EventBus.getDefault().post(new IndexPayload(AppConfig.cartCount));

        // In modeB the buy-now step runs before the cart is opened and the activity finishes.
        if (activity.mode == BuyActivity.modeB) {
            activity.onBuyNow();
        }
        activity.openCart();
        activity.finish();
    }

    @Override
    public void onFailure(int errorno, String strMsg) {
        activity.dismissLoadingDialog();
        // The pending quantity is cleared on failure, while success leaves it as it was.
        activity.totalQty = 0;
        activity.submitButton.setEnabled(true);
        ErrorMessages.reportError(activity.context, errorno, strMsg);
        if (activity.params == null) {
            activity.params = new HashMap<>();
        }
        activity.params.put("加入购物车状态", strMsg);
        TCAgent.onEvent(activity, StatEvents.addToCart, "加入购物车失败", activity.params);
    }

    @Override
    public void onSuccess(Object object) {
        handleAddToCartSuccess((String) object);
    }
}
