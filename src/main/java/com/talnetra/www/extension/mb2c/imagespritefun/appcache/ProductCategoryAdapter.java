/*
 * Turns a list of product categories into rows for an adapter-backed view, building a new row for
 * every position without reusing views. Each item is cast to ProductCategoryFilterList. Entries
 * whose parent id is 0 get a text-only top-level layout. All other entries get a layout with an
 * image loaded through the inherited checkCache, forced to 100 by 100. The category object itself
 * is stored as each row's tag, because getItem and getItemId return null and 0 and so expose
 * nothing.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.appcache;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.BaseImageCacheAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.ProductCategoryFilterList;

import java.util.ArrayList;

public class ProductCategoryAdapter extends BaseImageCacheAdapter {


    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public ProductCategoryAdapter(Context ctx, ArrayList<?> list) {
        super(ctx, list);
    }


    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }



    @Override
    public View getView(int pos, View view, ViewGroup vg) {

        // Every element of datas must be a ProductCategoryFilterList, or this cast throws
        // ClassCastException.
        ProductCategoryFilterList categoryFilter = (ProductCategoryFilterList) this.datas.get(pos);
        String name = categoryFilter.getName();
        String bitmapUrl = categoryFilter.getUrl();

        LinearLayout imageLayout = null;
        // A parent id of 0 marks a top-level category, which is shown with no image at all.
        if (categoryFilter.getParent_id() == 0) {
            imageLayout =(LinearLayout)LayoutInflater.from(context).inflate(R.layout.product_top_category, null);
        } else {

            imageLayout =(LinearLayout)LayoutInflater.from(context).inflate(R.layout.product_category, null);
            ImageView imageView = (ImageView)imageLayout.findViewById(R.id.image_view);

            // 设置加载图片
            if (bitmapUrl != null && bitmapUrl.length() > 5) {
                // Null URLs and URLs of five characters or fewer are skipped, and the image view
                // is left empty.
                checkCache(imageView, bitmapUrl);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // LayoutParams sizes are raw pixels, so the image stays 100 px square whatever the
            // screen density.
            layoutParams.width = 100;
            layoutParams.height = 100;
            imageView.setLayoutParams(layoutParams);
        }
        //保存数据
        imageLayout.setTag(categoryFilter);
        // Both inflated layouts must contain R.id.text, or findViewById returns null and setText
        // throws.
        TextView textView = (TextView)imageLayout.findViewById(R.id.text);
        textView.setText(name);
        return imageLayout;
    }

}
