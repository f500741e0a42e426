/*
 * Resizes an image view after its bitmap loads, so that it fills the screen width less 15dp on
 * each side and keeps the bitmap's aspect ratio.
 */
package com.talnetra.app.fragment.product;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // 按图片比例缩放 View 的布局大小
        int margin = UUtil.dpToPx(holder.context, 15f);
        int maxWidth = AppConfig.screenWidth - 2 * margin;
        // Example: on a 1080px screen at a density where 15dp is 45px, maxWidth is 990; a 500x250
        // bitmap then gives a ratio of 1.98 and a height of 495.
        float ratio = maxWidth / (float)loadedImage.getWidth();
        int width = maxWidth;
        int height = (int)(ratio *loadedImage.getHeight());
        // The new LinearLayout params replace the view's own params and add a 5dp bottom margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( width, height);
        params.setMargins(0, 0, 0, UUtil.dpToPx(holder.context, 5));
        view.setLayoutParams(params);
    }

    final ProductImageAdapter holder;

    ImageLoadListener(ProductImageAdapter holder) {
        this.holder = holder;
    }
}
