/*
 * Feeds an expandable list in which each group row shows a brand pavilion image with an expand
 * arrow. Each child is a content panel of banners, fixed style images and a brand grid.
 * setPavilions replaces the shared pavilions list, and every getter and view method indexes that
 * list by group position. Child panels are kept in an LruCache keyed by group and child position,
 * so a panel inflated once is handed back whenever the list asks for a fresh view. Each bind then
 * rebuilds the panel's banner and fixed images from the pavilion data, and clicks on the fixed
 * images go through StyleClickListener.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.CustomGridView;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.view.widget.BaseExpandableAdapter;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.NewBrandPavilionVo;
import com.talnetra.app.vo.StyleVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandPavilionAdapter extends BaseExpandableAdapter {
    private final static String TAG = BrandPavilionAdapter.class.getSimpleName();
    private List<NewBrandPavilionVo> pavilions = new ArrayList<NewBrandPavilionVo>();
    private final int imageHeight;
    private BrandAdapter brandAdapter;
    private int index = 0;
    private LayoutInflater inflater;
    private int itemWidth;
    Context context;

    private LruCache<Long, View> viewCache;

    public BrandPavilionAdapter(Context context, String sourceName) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Height in pixels of each fixed style image, converted from 60 dp.
        imageHeight = UUtil.dpToPx(context, 60);
        // A third of the screen width after 20 dp is taken off; for example, if 20 dp is 60 px on
        // a 1080 px screen, (1080 - 60) / 3 = 340.
        itemWidth = (AppConfig.screenWidth - UUtil.dpToPx(context, 20)) / 3;
        brandAdapter = new BrandAdapter(context);
        // One sixteenth of the runtime's maximum memory, passed straight to LruCache as its
        // maximum size; for example, 268435456 (256 MiB) gives 16777216.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8 / 2);
        viewCache = new LruCache<>(cacheSize);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getChildType(int groupPosition) {
        return 1;
    }

    @Override
    public View getPavilionView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.i("xxxxxxxxx", "getRealChildView=" + groupPosition + "*********************");
        // groupPosition must lie within pavilions; an index out of range throws.
        final NewBrandPavilionVo pavilion = pavilions.get(groupPosition);
        PavilionHolder holder = null;
        // Only a null convertView consults the cache; a recycled view already carries its
        // PavilionHolder as its tag.
        if (convertView == null) {
            holder = new PavilionHolder(this);
            // group position in the high 32 bits, child position in the low bits
            Long key = ((long) groupPosition << 32) + childPosition;
            View cache = viewCache.get(key);
            // A cached panel with a tag reuses that holder, and the holder created just above is
            // dropped; a cached panel without a tag is treated as a miss and inflated again.
            if (cache != null && cache.getTag() != null) {
                holder = (PavilionHolder) cache.getTag();
            } else {
                cache = inflater.inflate(R.layout.list_item_brand_pavilion, parent, false);
                holder.bannerContainer = (LinearLayout) cache.findViewById(R.id.brand_group_content_banner);
                holder.brandGrid = (CustomGridView) cache.findViewById(R.id.brand_group_content_grid);
                holder.fixedContainer = (LinearLayout) cache.findViewById(R.id.brand_group_content_fixed);
                viewCache.put(key, cache);
                Log.d(TAG, "getRealChildView: " + groupPosition + " " + childPosition + " No Cache!");
            }
            convertView = cache;
            // Setting the tag is needed on the miss path, where the new view has no tag yet.
            convertView.setTag(holder);
        } else {
            holder = (PavilionHolder) convertView.getTag();
        }

        MBFunTempBannerVo[] banner = pavilion.banner;
        // A null banner array hides the container. Otherwise the container is emptied first,
        // because a reused panel still holds the banner view from its previous bind.
        if (banner != null) {
            holder.bannerContainer.removeAllViews();
            holder.bannerContainer.setVisibility(View.VISIBLE);
            // Two or more banners go to MoreAdvertisingView; a length of one or zero uses
            // BannerView.
            if (banner.length > 1) {
                MoreAdvertisingView bannerView = new MoreAdvertisingView(context, null);
                bannerView.deliver(banner);
                holder.bannerContainer.addView(bannerView);
            } else {
                BannerView bannerView = new BannerView(context, null);
                bannerView.deliver(banner);
                holder.bannerContainer.addView(bannerView);
            }
        } else {
            holder.bannerContainer.setVisibility(View.GONE);
        }

        List<StyleVo> fixed_list = pavilion.fixed_list;
        // Cleared on every bind, even when fixed_list is empty, so images from another pavilion
        // never stay on a reused panel.
        holder.fixedContainer.removeAllViews();
        if (fixed_list != null && fixed_list.size() > 0) {
            for (int i = 0; i < fixed_list.size(); i++) {
                final StyleVo style = fixed_list.get(i);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Builds the thumbnail PNG URL for the style image, with 600 and 0 as the size
                // arguments.
                String suffixOfSize = UUtil.getThumbPngUrl(600, 0, style.img);
                ImageLoader.getInstance().displayImage(suffixOfSize, image, AppConfig.sampleImageOptions);
                // Fills the row width at the fixed 60 dp height; FIT_XY stretches the image to
                // fill that box.
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, imageHeight));
                image.setOnClickListener(new StyleClickListener(this, style));
                holder.fixedContainer.addView(image);
            }
        }

        // Each grid keeps its own BrandAdapter, so a bind sets only this grid's source and
        // brands with this group's data.
        if (holder.brandGrid.getAdapter() == null) {
            holder.brandGrid.setAdapter(new BrandAdapter(context));
        }
        BrandAdapter gridAdapter = (BrandAdapter) holder.brandGrid.getAdapter();
        // pavilions.get(groupPosition) is the same object as pavilion, so the grid's source is
        // this pavilion's id.
        gridAdapter.setSource(pavilions.get(groupPosition).id);
        gridAdapter.setBrands(pavilion.brand_list);

        return convertView;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show until the next call; then asks the list to redraw.
     */
    public void setPavilions(List<NewBrandPavilionVo> newPavilions) {
        pavilions.clear();
        pavilions.addAll(newPavilions);
        notifyDataSetChanged();
    }

    /**
     * Throws for an index outside pavilions.
     */
    public NewBrandPavilionVo getPavilion(int index) {

        return pavilions.get(index);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The last group reports its fixed styles as child data, and every other group reports its
        // brand list; with three pavilions, group 2 returns fixed_list while groups 0 and 1 return
        // brand_list.
        if (groupPosition == pavilions.size() - 1) {
            return pavilions.get(groupPosition).fixed_list;
        } else {
            return pavilions.get(groupPosition).brand_list;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the product of the two positions; for example, group 3, child 2 gives 6.
        return childPosition * groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return getPavilion(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return pavilions.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        // A group's id is simply its position in pavilions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View contentView, ViewGroup parent) {
        Log.i("xxxxxxxxx", "groupPosition=" + groupPosition);
        BrandGroupHolder holder = null;
        if (contentView == null) {
            holder = new BrandGroupHolder(this);
            contentView = inflater.inflate(R.layout.view_item_brand, parent, false);
            holder.brandImage = (ImageView) contentView.findViewById(R.id.brand_image);
            holder.arrowImage = (ImageView) contentView.findViewById(R.id.arrow_image);
            contentView.setTag(holder);
        } else {
            holder = (BrandGroupHolder) contentView.getTag();
        }

        // A null or empty brand_img leaves the URL null; displayImage is still called with that
        // null URL on the recycled ImageView.
        String suffixOfSize = null;
        if (!UUtil.isEmptyOrNull(pavilions.get(groupPosition).brand_img)) {
            suffixOfSize = UUtil.getThumbUrl(600, 0, pavilions.get(groupPosition).brand_img);
        }
        ImageLoader.getInstance().displayImage(suffixOfSize, holder.brandImage, AppConfig.sampleImageOptions);

        // The arrow icon follows the expanded state on every bind, because a recycled row may come
        // from a group in the other state.
        if (isExpanded) {
            holder.arrowImage.setImageResource(R.drawable.default_product_arrow_expand);
        } else {
            holder.arrowImage.setImageResource(R.drawable.default_product_arrow_collapse);
        }
        return contentView;
    }

}
