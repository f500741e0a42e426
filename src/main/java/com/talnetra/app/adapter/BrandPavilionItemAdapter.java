/*
 * Provides rows for a brand pavilion list by inflating the u_brand_pavilion_item_view layout and
 * caching its banner container and two image views in a holder kept in the row's tag, so recycled
 * rows skip the lookups.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.view.extend.list.MatchHeightGridView;
import com.talnetra.www.R;

public class BrandPavilionItemAdapter extends UBaseListAdapter {

    public BrandPavilionItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.u_brand_pavilion_item_view, null);
            holder = new ViewHolder();
            holder.brand_image = (ImageView) convertView.findViewById(R.id.brand_image);
            holder.directioImg = (ImageView)convertView.findViewById(R.id.directioImg);
            holder.bannerViewPage = (LinearLayout)convertView.findViewById(R.id.bannerViewPage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    private static class ViewHolder {
        public LinearLayout bannerViewPage;
        public ImageView brand_image;
        public ImageView directioImg;
        public MatchHeightGridView brandCategoryGv;
    }
}
