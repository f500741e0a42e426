/*
 * Event type defining the map keys for price and color filters.
 */
package com.talnetra.app.event;

public class BrandFilterEvent extends BaseEvent {

    public static final String KEY_PRICE_ID = "priceId";
    public static final String KEY_COLOR_ID = "colorId";

}
