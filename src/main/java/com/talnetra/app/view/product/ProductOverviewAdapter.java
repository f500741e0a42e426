/*
 * Supplies a ViewPager with one ImageView per entry in the overview's imageUrls, each loaded as a
 * square thumbnail through the universal image loader. Views are cached by position:
 * instantiateItem reuses a cached view or creates and stores one. destroyItem detaches the view,
 * clears its bitmap and drops the cache entry. A page that comes back later is therefore rebuilt
 * and its image loaded again.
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

class ProductOverviewAdapter extends PagerAdapter {
    final ProductOverview overview;

    /**
     * Holds the live page views keyed by pager position. An entry exists from instantiateItem
     * until destroyItem is called for the same position.
     */
    SparseArray<ImageView> imageViews = new SparseArray<ImageView>();

    ProductOverviewAdapter(ProductOverview productOverview) {
        this.overview = productOverview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = imageViews.get(position);
        if (imageView != null) {
            container.removeView(imageView);

            // Clearing the bitmap lets the loaded image be released once the page leaves the
            // pager's window.
            imageView.setImageBitmap(null);
            imageViews.delete(position);
        }
    }

    @Override
    public int getCount() {
        return overview.imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        if (imageView == null) {
            imageView = new ImageView(overview.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Both requested thumbnail sides use AppConfig.imageWidth, so the request is square.
            String url = UUtil.getSoaThumbUrl(overview.imageUrls[position], AppConfig.imageWidth, AppConfig.imageWidth);
            ImageLoader.getInstance().displayImage(url, imageView, AppConfig.sampleImageOptions);

            imageViews.append(position, imageView);
        }

        // A fresh listener bound to this position is attached every time the page is instantiated,
        // including when a cached view is reused.
        imageView.setOnClickListener(new ImageClickListener(this, position));
        ClickThrottle.prepareView(imageView);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }
}
