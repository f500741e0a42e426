/*
 * Handles the cart-count response requested by UserHelper.loadCartCount. On success, the first
 * entry's count becomes the app-wide AppConfig.shoppingCartCount, and an IndexPayload carrying
 * that count is posted on the default EventBus so subscribers can refresh. On failure, the status
 * and message go to ErrorMessages.reportError with the stored context.
 */
package com.talnetra.app.nav;

import android.content.Context;

import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.payload.IndexPayload;
import com.talnetra.app.vo.ShoppingCartNum;

import de.greenrobot.event.EventBus;

final class CartCountCallback implements ResultCallback<ShoppingCartNum[]> {
    final Context context;

    CartCountCallback(Context context) {
        this.context = context;
    }

    public void handleCartCount(ShoppingCartNum[] data) {
        // A null or empty array leaves the stored count and subscribers untouched; only element 0
        // is read and any extra entries are ignored.
        if (data != null && data.length > 0) {
            AppConfig.shoppingCartCount = data[0].count;
            EventBus.getDefault().post(new IndexPayload(AppConfig.shoppingCartCount));
        }
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        ErrorMessages.reportError(context, statusCode, errorMessage);
    }

    @Override
    public void onSuccess(ShoppingCartNum[] result) {
        handleCartCount(result);
    }
}
