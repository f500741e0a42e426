/*
 * Supplies the thumbnails for a comment's horizontal image strip. Each item is an image URL
 * string, shown as a 55 dp square, center-cropped picture inside a padded container.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

class CommentImageAdapter extends BaseListAdapter {
    private Context context;
    final CommentItemView owner;

    public CommentImageAdapter(CommentItemView owner, Context context) {
        super(context);
        this.owner = owner;
        this.context = context;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the adapter's data to hold Strings; CommentItemView fills it from
        // img_list.
        String item = (String) getItem(position);
        RelativeLayout container = new RelativeLayout(this.context);
        int itemMargin = UUtil.dpToPxInt(this.context, 3.5f);
        // Only inner edges get padding, so neighbouring images sit 7 dp apart (3.5 + 3.5) while
        // the strip's outer edges stay flush. A single image takes the position 0 branch and gets
        // right padding only.
        if (position == 0) {
            container.setPadding(0, 0, itemMargin, 0);
        } else if (position == getCount() - 1) {
            container.setPadding(itemMargin, 0, 0, 0);
        } else {
            container.setPadding(itemMargin, 0, itemMargin, 0);
        }
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int itemWidth = UUtil.dpToPxInt(this.context, 55.0f);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemWidth));
        container.addView(imageView);
        ImageLoader.getInstance().displayImage(item, imageView, AppConfig.sampleImageOptions);
        return container;
    }
}
