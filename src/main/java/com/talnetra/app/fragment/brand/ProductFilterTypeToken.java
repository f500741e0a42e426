/*
 * Captures the generic type List of ProductClsCommonSearchFilter, so Gson can parse the product
 * results array into typed items.
 */
package com.talnetra.app.fragment.brand;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;

import java.util.List;

class ProductFilterTypeToken extends TypeToken<List<ProductClsCommonSearchFilter>> {
   final BrandProductsCallback fragment;

   ProductFilterTypeToken(BrandProductsCallback fragment) {
      this.fragment = fragment;
   }
}
