/*
 * Orders shopping-cart entries so that entries the data manager reports as valid come before
 * invalid ones. Each side is reduced to a score of 1 or 0, and the two scores are compared in
 * reverse.
 */
package com.talnetra.app.order;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ShoppingCartFilter;

import java.util.Comparator;

/**
 * 优惠规则排序
 */
class ActivityRuleComparator implements Comparator {
    final ShoppingCartDataManager loader;

    ActivityRuleComparator(ShoppingCartDataManager shoppingCartDataManager) {
        loader = shoppingCartDataManager;
    }

    /**
     * Reads productInfo through proudctList on both entries, so an entry lacking either object
     * throws before any score is computed.
     */
    public int compareByActivity(ShoppingCartFilter itemLeft, ShoppingCartFilter itemRight) {
        String ruleLeft = itemLeft.proudctList.productInfo.activity_rule;
        String iconLeft = itemLeft.proudctList.productInfo.activity_icon;
        boolean vLeft = loader.isItemValid(itemLeft);

        String ruleRight = itemRight.proudctList.productInfo.activity_rule;
        String iconRight = itemRight.proudctList.productInfo.activity_icon;
        boolean vRight = loader.isItemValid(itemRight);

        int vl = 0;
        int vr = 0;

        if (UUtil.isEmptyOrNull(ruleLeft) && UUtil.isEmptyOrNull(iconLeft)) {
            vl = vLeft ? 1 : 0;
        } else {
            vl = vLeft ? 1 : 0;
        }

        if (UUtil.isEmptyOrNull(ruleRight) && UUtil.isEmptyOrNull(iconRight)) {
            vr = vRight ? 1 : 0;
        } else {
            vr = vRight ? 1 : 0;
        }

        // Returns 1 when only the right entry is valid, -1 when only the left is, and 0 when both
        // agree. For example, a valid left entry (vl 1) and an invalid right one (vr 0) give -1,
        // keeping the left entry first.
        return vr > vl ? 1 : (vr == vl ? 0 : -1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByActivity((ShoppingCartFilter) lhs, (ShoppingCartFilter) rhs);
    }
}
