/*
 * Gson type token: subclassing TypeToken captures List<ShopCateList>, so getType() can drive
 * deserialization of that list.
 */
package com.talnetra.app.activity;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.activitynew.ShopCateList;

import java.util.List;

class ActFlashSalesTypeToken extends TypeToken<List<ShopCateList>> {

    final ActFlashSales activity;

    ActFlashSalesTypeToken(ActFlashSales activity) {
        this.activity = activity;
    }
}
