/*
 * Compares wishlist products only by whether their stock count is positive, for the stable sort in
 * WishListPresenter.
 */
package com.talnetra.app.g.wishlist;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.product.ProductWishVo;

import java.util.Comparator;

// Orders products in stock before products out of stock.
class WishStockComparator implements Comparator {

    final WishListPresenter presenter;

    WishStockComparator(WishListPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareStock((ProductWishVo) object1, (ProductWishVo) object2);
    }

    public int compareStock(ProductWishVo object1, ProductWishVo object2) {

        int stockNum1 = 0;
        int stockNum2 = 0;

        // Missing stock text counts as zero; non-numeric text throws NumberFormatException.
        if(!UUtil.isEmptyOrNull(object1.stock_num)){
            stockNum1 = Integer.parseInt(object1.stock_num);
        }

        if(!UUtil.isEmptyOrNull(object2.stock_num)){
            stockNum2 = Integer.parseInt(object2.stock_num);
        }

        // Only positivity matters: stock 5 and stock 100 compare equal, and zero or negative stock
        // counts as out of stock.
        boolean state1 = stockNum1 > 0;
        boolean state2 = stockNum2 > 0;

        int x = state1 ? 1 : 0;
        int y = state2 ? 1 : 0;

        // Example: object1 in stock (x is 1) and object2 not (y is 0) gives -1, so object1 sorts
        // first.
        return y > x ? 1 : y == x ? 0 : -1;
    }
}
