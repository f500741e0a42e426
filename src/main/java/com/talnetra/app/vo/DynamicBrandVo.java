/*
 * Brand entry whose String isFavorite flag is read through isFavorited.
 */
package com.talnetra.app.vo;

public class DynamicBrandVo {
    public String brandName;
    public String isFavorite;
    public String logoImg;
    public String brandCode;

    /**
     * Only the exact string "1" counts as favorited; null, "0" or " 1" give false.
     */
    public boolean isFavorited() {
        return "1".equals(isFavorite);
    }
}
