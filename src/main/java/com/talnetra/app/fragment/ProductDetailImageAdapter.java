/*
 * Shows the product-detail images as square ImageViews, loading each thumbnail asynchronously
 * through the shared ImageLoader from the FileFilter path at that position.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FileFilter;
import com.nostra13.universalimageloader.core.ImageLoader;

class ProductDetailImageAdapter extends BaseListAdapter {
    final FragmentProductDetailBottom fragment;

    public ProductDetailImageAdapter(FragmentProductDetailBottom fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public View getView(int position, View holderView, ViewGroup parent) {
        // A new ImageView is built on every call, and holderView is not reused.
        ImageView view = new ImageView(this.fragment.activity);
        // Width and height both come from AppConfig.imageSize, and the thumbnail URL is requested
        // at the same size, so the downloaded image matches the cell.
        view.setLayoutParams(new AbsListView.LayoutParams(AppConfig.imageSize, AppConfig.imageSize));
        view.setMinimumHeight(150);
        ImageLoader.getInstance().displayImage(UUtil.getSoaThumbUrl(((FileFilter) getItem(position)).filePath, AppConfig.imageSize, AppConfig.imageSize), view, AppConfig.rgbImageOptions);
        return view;
    }
}
