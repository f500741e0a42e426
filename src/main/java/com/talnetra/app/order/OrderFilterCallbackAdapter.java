/*
 * Parses one page of the order list from the JSON reply and passes the success flag, total count
 * and entries to an OrderFilterCallback. A missing isSuccess counts as success. A reply with no
 * results key still succeeds, with a null list. The total defaults to 0 when it is absent.
 */
package com.talnetra.app.order;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.vo.order.OrderFilterVo;

import org.json.JSONObject;

import java.util.List;

/**
 * Hands one page of the order list (results, with the total count) to an OrderFilterCallback.
 */
class OrderFilterCallbackAdapter implements JsonResultListener<List<OrderFilterVo>> {
    final OrderFilterCallback filterListener;

    OrderFilterCallbackAdapter(OrderFilterCallback filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void onData(JSONObject result) {
        // Only an explicit false marks failure.
        if (!result.optBoolean("isSuccess", true)) {
            filterListener.onResult(false, 0, null);
            return;
        }
        List<OrderFilterVo> list = null;
        if (result.has("results")) {
            // Gson turns the results array into OrderFilterVo objects through the list TypeToken.
            list = new Gson().fromJson(result.optJSONArray("results").toString(),
                    new TypeToken<List<OrderFilterVo>>() {
                    }.getType());
        }
        filterListener.onResult(true, result.optInt("total"), list);
    }

    @Override
    public void onError(int state, String msg) {
        // Network errors report the same failure values as a false isSuccess.
        filterListener.onResult(false, 0, null);
    }
}
