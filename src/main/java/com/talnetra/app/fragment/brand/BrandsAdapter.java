/*
 * Adapter for the brand list. It inflates one logo cell per item, reuses cells through a
 * BrandItemHolder tag, and sizes each logo as a square one third of the screen wide before loading
 * it with ImageLoader. Each bind attaches a fresh BrandItemClickListener carrying the row position
 * and brand.
 */
package com.talnetra.app.fragment.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.brand.AppBrandVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品牌列表适配器,每行三个品牌logo
 */
public class BrandsAdapter extends BaseListAdapter {
    final BrandsFragment fragment;
    private Context viewContext;

    public BrandsAdapter(BrandsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.viewContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandItemHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewContext).inflate(R.layout.layout_brand_item, null);

            viewHolder = new BrandItemHolder();
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrandItemHolder) convertView.getTag();
        }


        AppBrandVo vo = (AppBrandVo) getItem(position);
        // Screen width minus one dp, split three ways with integer division; e.g. 1080 px and 1 dp
        // = 3 px give (1080 - 3) / 3 = 359 px.
        int width = (AppConfig.screenWidth - UUtil.dpToPx(viewContext, 1.0F)) / 3;
        // The thumbnail URL is built from the computed cell width, so the fetched image matches
        // the cell.
        String url = UUtil.getThumbPngUrl(width, 0, vo.logo_img);
        
        // The same value is used for width and height, which keeps each logo square.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
        viewHolder.logo.setLayoutParams(lp);
        ImageLoader.getInstance().displayImage(url, viewHolder.logo, AppConfig.alphaImageOptions);
        // The listener is replaced on every bind, so a recycled cell never keeps the previous
        // brand's click.
        viewHolder.logo.setOnClickListener(new BrandItemClickListener(this, position, vo));

        return convertView;
    }
}
