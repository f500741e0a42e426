/*
 * Static fields shared process-wide for a pending key, amount and value.
 */
package com.talnetra.app.order;

public class SharedParams {
    public static String pendingKey;
    public static double pendingAmount;
    public static String pendingValue;
}
