/*
 * Opens a single-image preview for the clicked file in the product-detail file list, reading the
 * FileFilter from the fragment's fileFilterAdapter.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.FileFilter;

class ProductDetailFileItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentProductDetailBottom fragment;

    ProductDetailFileItemClickListener(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored, and each later position maps one index back in the adapter, so a
        // click at position 3 previews item 2.
        if (position > 0) {
            FileFilter data = (FileFilter) this.fragment.fileFilterAdapter.getItem(position - 1);
            IntentNavigator.previewSingleImage((Activity) this.fragment.activity, data.filePath, false);
        }
    }
}
