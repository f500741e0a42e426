/*
 * Pages the V4 overview's picUrls in a ViewPager, one center-cropped ImageView per URL, loaded as
 * a 3:4 thumbnail through the universal image loader. instantiateItem looks up imageViews by
 * position and creates, loads and caches a view only when none is stored. destroyItem detaches the
 * view, clears its bitmap and removes the entry, so returning to that page reloads the image. Each
 * tap opens a preview starting at that page.
 */
package com.talnetra.app.view.product;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ClickThrottle;
import com.nostra13.universalimageloader.core.ImageLoader;

class ProductOverviewV4Adapter extends PagerAdapter {
    final ProductOverviewV4 overview;

    /**
     * Holds the page views currently created, keyed by pager position. They are added in
     * instantiateItem and removed in destroyItem.
     */
    SparseArray<ImageView> imageViews = new SparseArray<ImageView>();

    ProductOverviewV4Adapter(ProductOverviewV4 productOverview) {
        this.overview = productOverview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = imageViews.get(position);
        if (imageView != null) {
            container.removeView(imageView);

            imageView.setImageBitmap(null);
            imageViews.delete(position);
        }
    }

    @Override
    public int getCount() {
        return overview.picUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        if (imageView == null) {
            imageView = new ImageView(overview.getContext());
            // Center crop fills the whole page and trims the edges when the thumbnail's aspect
            // differs from the pager's.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The height is width × 4 / 3 in integer arithmetic. For example, an imageWidth of 720
            // requests a 720 × 960 thumbnail.
            String url = UUtil.getSoaThumbUrl(overview.picUrls[position], AppConfig.imageWidth, AppConfig.imageWidth * 4 / 3);
            ImageLoader.getInstance().displayImage(url, imageView, AppConfig.sampleImageOptions);

            imageViews.append(position, imageView);
        }

        // The listener is re-created on each instantiation and bound to this position.
        imageView.setOnClickListener(new ProductOverviewV4ImageClickListener(this, position));
        ClickThrottle.prepareView(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
