/*
 * Sorts ProductList entries by productInfo.speC_NAME using String.compareTo, which is
 * case-sensitive and lexicographic, so "L" < "M" < "S" < "XL". The panel field takes no part in
 * the comparison.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.vo.ProductList;

import java.util.Comparator;

class PanelSpecNameComparator implements Comparator {
    final ProductSkuView panel;

    PanelSpecNameComparator(ProductSkuView panel) {
        this.panel = panel;
    }

    public int compareSpecName(ProductList productList1, ProductList productList2) {
        return productList1.productInfo.speC_NAME.compareTo(productList2.productInfo.speC_NAME);
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return compareSpecName((ProductList) obj, (ProductList) obj2);
    }
}
