/*
 * Pairs a recommendation key with a cid and a code, and defines string keys for product states and
 * recommendation slots. cidConvertToIKey reads the stored EntryType from PreferenceStore and maps
 * it to one of the three home keys.
 */
package com.talnetra.app.vo;

import com.talnetra.app.PreferenceStore;

public class RecommendProductFilter {
    public static final String KEY_PRODUCT_DELETE = "delProduct";
    public static final String KEY_PRODUCT_OFFLINE = "offLineProduct";
    public static final String KEY_PRODUCT_NOSALE = "noSaleProduct";

    public static final String KEY_HOME_MEN = "homeMen";
    public static final String KEY_HOME_WOMEN = "homeWoman";
    public static final String KEY_HOME_LIFE = "homeLifestyle";
    public static final String KEY_MINE = "mine";
    public static final String KEY_SHOPPING_CART = "shoppingCart";
    public static final String KEY_PREFER_PRODUCT = "preferProduct";
    public String code;
    public String key;
    public String cid;

    public RecommendProductFilter(String key, String cid, String code) {
        this.code = code;
        this.key = key;
        this.cid = cid;
    }

    /**
     * Compares the stored value with MEN, WOMEN and LIFESTYLE in turn, and any other value falls
     * back to KEY_HOME_WOMEN. Because of this fallback, WOMEN and an unmatched entry return the
     * same key.
     */
    public static String cidConvertToIKey() {
        EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String cid = entryType.getValue();
        if (cid.equals(EntryType.MEN.getValue())) {
            return KEY_HOME_MEN;
        } else if (cid.equals(EntryType.WOMEN.getValue())) {
            return KEY_HOME_WOMEN;
        } else if (cid.equals(EntryType.LIFESTYLE.getValue())) {
            return KEY_HOME_LIFE;
        } else {
            return KEY_HOME_WOMEN;
        }
    }
}
