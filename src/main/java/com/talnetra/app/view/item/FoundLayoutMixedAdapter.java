/*
 * Grid adapter that draws banner entries in two styles: positions 0 to 2 as square images with a
 * name, later positions as single-line text boxes. Both styles size themselves from itemSize,
 * which is computed once so three items fit across the screen. A new view is created on every
 * call, so a position never receives a recycled view of the other style.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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

class FoundLayoutMixedAdapter extends BaseListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int itemSize;
    final FoundLayoutListView layoutView;

    /**
     * For example, at 1080 px width and 10dp = 30 px, itemSize is (1080 - 120) / 3 = 320 px.
     */
    public FoundLayoutMixedAdapter(FoundLayoutListView layoutView, Context context) {
        super(context);
        this.layoutView = layoutView;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // three square items per row with four 10dp gaps
        itemSize = (AppConfig.screenWidth - UUtil.dpToPx(context, 10F) * 4) / 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convert = null;
        MBFunTempBannerVo item = (MBFunTempBannerVo) getItem(position);
        // the first three entries are shown as images, the rest as plain text boxes
        if (position < 3) {
            convert = inflater.inflate(R.layout.found_layout_item_view, parent, false);
            ImageView image = (ImageView) convert.findViewById(R.id.found_image_view);
            image.setLayoutParams(new android.widget.LinearLayout.LayoutParams(itemSize, itemSize));
            TextView name = (TextView) convert.findViewById(R.id.found_name_view);
            name.setText(item.name);
            ImageLoader.getInstance().displayImage(item.item_img, image, AppConfig.rgbImageOptions);
        } else {
            // Text cells are plain TextViews built in code, without a layout file.
            convert = new TextView(context);
            TextView name = (TextView) convert;
            name.setText(item.name);
            name.setSingleLine(true);
            name.setTextSize(12F);
            // valueOf("END") yields TruncateAt.END, so an overlong name ends with an ellipsis on
            // its single line.
            name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            // The width is itemSize less 20 px, which is 300 px in the example above, and -2 is
            // WRAP_CONTENT height.
            name.setLayoutParams(new android.widget.AbsListView.LayoutParams(itemSize - 20, -2));
            name.setBackgroundDrawable(layoutView.getResources().getDrawable(R.drawable.common_box_background));
            name.setTextColor(layoutView.getResources().getColor(R.color.txt_color_dark));
            name.setGravity(Gravity.CENTER);
        }
        return convert;
    }
}
