/*
 * Order payload that is itself a JSONObject, holding the order id, total price and currency under
 * fixed keys; instances come only from create, since both constructors are private.
 */
package com.tendcloud.appcpa;

import com.talkingdata.sdk.ExceptionLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>orderinfo类
 */
public class OrderInfo extends JSONObject
{

    JSONArray items = null;

    private OrderInfo()
    {
    }

    private OrderInfo(String orderId, int totalPrice, String currencyType)
    {
        try
        {
            put("keyOrderId", orderId);
            put("keyTotalPrice", totalPrice);
            put("keyCurrencyType", currencyType);
        }
        catch (JSONException e)
        {
            ExceptionLogger.log(e);
        }
    }

    /**
     * <p>创建方法</p>
     */
    public static OrderInfo create(String orderId, int totalPrice, String currencyType)
    {
        return new OrderInfo(orderId, totalPrice, currencyType);
    }
}
