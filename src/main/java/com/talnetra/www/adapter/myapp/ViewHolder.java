/*
 * Holds the root view of a row inflated by InflaterAdapter, set as the row's tag so a recycled row
 * is rebound without parsing the layout again.
 */
package com.talnetra.www.adapter.myapp;

import android.view.View;

class ViewHolder {
    View root;
}
