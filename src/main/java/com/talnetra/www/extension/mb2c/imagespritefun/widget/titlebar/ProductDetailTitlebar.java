/*
 * Declares a public class that has no fields or methods of its own.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget.titlebar;

public class ProductDetailTitlebar {
}
