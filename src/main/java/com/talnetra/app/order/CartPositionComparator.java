/*
 * Sorts cart entries back into ascending initPosition order; the comparison reads only the two
 * entries' initPosition values.
 */
package com.talnetra.app.order;

import com.talnetra.app.vo.ShoppingCartFilter;

import java.util.Comparator;

/**
 * 根据初始位置排序
 */
class CartPositionComparator implements Comparator {
    final ShoppingCartDataManager loader;

    CartPositionComparator(ShoppingCartDataManager shoppingCartDataManager) {
        loader = shoppingCartDataManager;
    }

    public int compareByPosition(ShoppingCartFilter itemLeft, ShoppingCartFilter itemRight) {
        // Example: positions 2 and 5 give -1, so the entry at 2 sorts first. The explicit
        // comparisons avoid the overflow that subtraction could cause.
        return itemLeft.initPosition < itemRight.initPosition ? -1 : (itemLeft.initPosition == itemRight.initPosition ? 0 : 1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByPosition((ShoppingCartFilter) lhs, (ShoppingCartFilter) rhs);
    }
}
