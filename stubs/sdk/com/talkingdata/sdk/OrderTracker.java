// Stand-in for TalkingData's order tracker (com.talkingdata.sdk), which no public registry serves.
// Placed and paid orders are kept in memory, each with the account current at the call.
package com.talkingdata.sdk;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderTracker {

    public static final class Paid {
        public final String account;
        public final String orderId;
        public final int amount;
        public final String currencyType;
        public final String payType;

        Paid(String account, String orderId, int amount, String currencyType, String payType) {
            this.account = account;
            this.orderId = orderId;
            this.amount = amount;
            this.currencyType = currencyType;
            this.payType = payType;
        }
    }

    private static final List<JSONObject> placed = Collections.synchronizedList(new ArrayList<JSONObject>());
    private static final List<Paid> paid = Collections.synchronizedList(new ArrayList<Paid>());

    public static void placeOrder(JSONObject order) {
        placed.add(order);
    }

    public static void orderPaid(String orderId, int amount, String currencyType, String payType) {
        paid.add(new Paid(AccountTracker.getAccount(), orderId, amount, currencyType, payType));
    }

    public static List<JSONObject> getPlaced() {
        synchronized (placed) {
            return new ArrayList<JSONObject>(placed);
        }
    }

    public static List<Paid> getPaid() {
        synchronized (paid) {
            return new ArrayList<Paid>(paid);
        }
    }
}
