/*
 * Empty type with no fields or methods, so it holds no data.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search;

public class ProductClsSearchFilterRep {
}
