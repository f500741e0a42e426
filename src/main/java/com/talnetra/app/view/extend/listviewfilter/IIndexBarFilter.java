/*
 * Callback that filters a list for an index bar touch position.
 */
package com.talnetra.app.view.extend.listviewfilter;

public interface IIndexBarFilter {
    void filterList(float lastY,int maxY,String idx);
}
