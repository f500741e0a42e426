/*
 * Grid adapter that renders each banner entry as a square image with its name below, sized so four
 * fit across the screen. Each call to getView inflates a new item view, so the size and image are
 * applied to every cell from scratch.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

class FoundBannerAdapter extends BaseListAdapter {

    private LayoutInflater inflater;
    private int itemSize;
    final FoundLayoutGridView layoutView;

    /**
     * itemSize is worked out once here: with a 1080 px screen and 10dp = 30 px, (1080 - 150) / 4 =
     * 232 px after integer division.
     */
    public FoundBannerAdapter(FoundLayoutGridView layoutView, Context context) {
        super(context);
        this.layoutView = layoutView;
        inflater = LayoutInflater.from(context);
        // four square items per row with five 10dp gaps
        itemSize = (AppConfig.screenWidth - UUtil.dpToPx(context, 10F) * 5) / 4;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convert = inflater.inflate(R.layout.found_banner_grid_item_view, parent, false);
        ImageView image = (ImageView) convert.findViewById(R.id.found_image_view);
        // The computed size is used as both fixed width and fixed height, which makes each image
        // square.
        image.setLayoutParams(new android.widget.LinearLayout.LayoutParams(itemSize, itemSize));
        TextView name = (TextView) convert.findViewById(R.id.found_name_view);
        MBFunTempBannerVo info = (MBFunTempBannerVo) getItem(position);
        name.setText(info.name);
        ImageLoader.getInstance().displayImage(info.item_img, image, AppConfig.rgbImageOptions);
        return convert;
    }
}
