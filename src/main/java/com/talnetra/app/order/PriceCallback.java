/*
 * Receives a success flag, price text, a name and the total market price as a double.
 */
package com.talnetra.app.order;

public interface PriceCallback {
    void onResult(boolean isOk, String price, String name, double allMarketPrice);
}
