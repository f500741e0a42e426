/*
 * Result handler for a platform list request. On success it starts PrivilegeActivity with the list
 * and the cart key; on failure it shows the message as a toast.
 */
package com.talnetra.app.view.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.PrivilegeActivity;
import com.talnetra.app.order.PlatformListCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.activitynew.ShopCartPlatInfoVo;

import java.io.Serializable;
import java.util.List;

class PrivilegeCallback
    implements PlatformListCallback {

    final CartItemView cartItemView;
    final String cartKey;

    @Override
    public void onResult(boolean isSucc, List<ShopCartPlatInfoVo> datas, String message) {
        if(isSucc){
            Bundle bundle = new Bundle();
            bundle.putString("privilege_activity", "huodong_activity");
            // The list is cast to Serializable, so it must be a serializable List implementation.
            bundle.putSerializable(AppConfig.cartProductListKey, (Serializable)datas);
            bundle.putString(AppConfig.cartPromotionKey, cartKey);
            // The cart view's context must be an Activity, because it is cast to start this screen
            // for a result with request code 1.
            Intent intent = new Intent(cartItemView.context, PrivilegeActivity.class);
            intent.putExtras(bundle);
            ((Activity)cartItemView.context).startActivityForResult(intent, 1);
        } else {
            UUtil.showToast(cartItemView.context, message);
        }
    }

    PrivilegeCallback(CartItemView cartItemView, String key) {
        this.cartItemView = cartItemView;
        cartKey = key;
    }
}
