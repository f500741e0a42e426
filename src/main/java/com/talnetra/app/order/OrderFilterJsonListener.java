/*
 * Turns an order-filter reply into one call on OrderFilterCallback with a success flag, a count
 * and a list. Transport errors pass their status code through. JSON replies are judged by
 * isSuccess, and the results array is parsed with Gson using the type from OrderFilterTypeToken.
 */
package com.talnetra.app.order;

import com.google.gson.Gson;
import com.talnetra.app.http.JsonResultListener;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderFilterJsonListener implements JsonResultListener<List<OrderFilterVo>> {
    /**
     * Receives exactly one onResult for each error or data event.
     */
    final OrderFilterCallback callback;

    OrderFilterJsonListener(OrderFilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        // The HTTP status code goes in the count slot, with a null list.
        callback.onResult(false, statusCode, null);
    }

    /**
     * Success is accepted when isSuccess is the string "true" or "1"; a missing field gives "" and
     * falls to the failure branch.
     */
    @Override
    public void onData(JSONObject data) {
        String isSuccess = data.optString("isSuccess");
        if (isSuccess.equals("true") || isSuccess.equals("1")) {
            Gson gson = new Gson();
            // optInt gives 0 when total is missing or cannot be read as a number.
            int total = data.optInt("total");
            // An absent or null "results" array gives a null list.
            JSONArray results = data.optJSONArray("results");
            // The array is turned back into text and parsed with the token's generic type.
            List list = results == null ? null : (List) gson.fromJson(results.toString(), new OrderFilterTypeToken(this).getType());
            // An empty or null list reports a total of 0 so callers never see a count without
            // rows.
            if (list == null || list.size() <= 0) {
                callback.onResult(true, 0, list);
            } else {
                // Example: total 57 with 10 rows in the page reports 57, not the row count.
                callback.onResult(true, total, list);
            }
        } else {
            try {
                // Status -103 is passed through unchanged; every other failure, including a
                // non-integer status, reports 0.
                if (data.has("status") && data.getInt("status") == -103) {
                    callback.onResult(false, -103, null);
                } else {
                    callback.onResult(false, 0, null);
                }
            } catch (JSONException e) {
                callback.onResult(false, 0, null);
            }
        }
    }
}
