/*
 * Holds the image and name views of one inflated grid cell, reused when IndexGridAdapter gets a
 * convert view back.
 */
package com.talnetra.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IndexViewHolder {
    ImageView image;
    TextView name;
    final IndexGridAdapter adapter;
    
    IndexViewHolder(final IndexGridAdapter adapter) {
        this.adapter = adapter;
    }
}
