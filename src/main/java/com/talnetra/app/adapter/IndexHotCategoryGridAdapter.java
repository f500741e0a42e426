/*
 * Builds a grid of image-only tiles from IndexModuleDatasVo items, in one of two modes fixed at
 * construction: brand or category. The constructor sets a single tile size, a third of the screen
 * width by a height that depends on the mode. That size lays out every tile and is also passed
 * along when each image URL is derived. On tap, a tile logs a TCAgent event whose name depends on
 * the mode and hands the item's jump data to BannerJump.bannerJump.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片单独加载，不需要文字
 */
public class IndexHotCategoryGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IndexModuleDatasVo> indexPublicFieldsListVos;
    private AbsListView.LayoutParams layoutParams;
    private Context mContext;
    /**
     * Set once in the constructor; it selects both the tile height and the click event name.
     */
    private boolean isBrand = false;
    /**
     * These hold one tile's height and width in pixels, not the screen's.
     */
    private int screenHeight;
    private int screenWidth;

    public IndexHotCategoryGridAdapter(Context context, boolean isBrand) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        this.isBrand = isBrand;

        indexPublicFieldsListVos = new ArrayList<>();

        // Screen width less 20 dp, split three ways; e.g. 1080 px with dipToPx giving 60 px gives
        // (1080 − 60) / 3 = 340 px per tile.
        screenWidth = (AppConfig.screenWidth - UUtil.dipToPx(context, 20)) / 3;
        // Brand tiles are 190 scaled units tall and category tiles 280, both scaled by
        // AppConfig.screenScale.
        if (!isBrand) {
            // E.g. with screenScale 1.5 a category tile is (int)(280 × 1.5) = 420 px tall and a
            // brand tile (int)(190 × 1.5) = 285 px.
            screenHeight = (int) (280 * AppConfig.screenScale);
        } else {
            screenHeight = (int) (190 * AppConfig.screenScale);
        }

        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(screenWidth, screenHeight);
        }
    }

    /**
     * set data
     */
    public void setData(List<IndexModuleDatasVo> indexPublicFieldsListVos) {
        // Stores the caller's list by reference and redraws; the list must not be null, since
        // getCount calls size() on it.
        this.indexPublicFieldsListVos = indexPublicFieldsListVos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return indexPublicFieldsListVos.size();
    }

    @Override
    public IndexModuleDatasVo getItem(int position) {
        return indexPublicFieldsListVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new ImageView is made on every call and convertView is not used, so nothing from an
        // earlier bind carries over.
        ImageView mImageView = new ImageView(mContext);
        //设置布局 图片固定
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setLayoutParams(layoutParams);
        final IndexModuleDatasVo item = getItem(position);

        // The thumbnail is requested at the tile's own pixel size, so the URL changes with the
        // screen width and the mode.
        String imgUrl = UUtil.getQiniuThumUrl(screenWidth, screenHeight, item.img);

        ImageLoader.getInstance().displayImage(imgUrl,mImageView, AppConfig.sampleImageOptions);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Integer> map = new HashMap<>();
                map.put("index", position);
                // Both branches navigate the same way; only the event constant differs between
                // brand and category.
                if (isBrand) {
                    TCAgent.onEvent(mContext, EventConstant.HOT_BRAND_ONCLICK, item.jump.tid, map);
                    BannerJump.bannerJump(mContext, item.jump);
                } else {
                    TCAgent.onEvent(mContext, EventConstant.HOT_CATEGORY_ITEM_ONCLICK, item.jump.tid, map);
                    BannerJump.bannerJump(mContext, item.jump);
                }
            }
        });

        return mImageView;
    }


}
