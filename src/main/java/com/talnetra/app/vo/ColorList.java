/*
 * Wrapper that holds a single ColorItem in the colorItem field.
 */
package com.talnetra.app.vo;

public class ColorList {
    public ColorItem colorItem;
}
