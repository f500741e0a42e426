/*
 * Resizes a banner view once the image loader delivers its bitmap, fixing the height at 150dp and
 * scaling the width to keep the bitmap's aspect ratio; the start, failure and cancel events are
 * ignored.
 */
package com.talnetra.app.view.item;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadingListener implements ImageLoadingListener {
    final BannerImageItemView owner;

    BannerImageLoadingListener(BannerImageItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        ViewGroup.LayoutParams vl = view.getLayoutParams();
        // 高度固定为150dp，宽度按bitmap比例计算
        vl.height = UUtil.dpToPx(this.owner.getContext(), 150.0f);
        // Width follows the height ratio: a 600x300 bitmap with a 450px height gives 600 * (450 /
        // 300) = 900px.
        vl.width = (int) (bitmap.getWidth() * (vl.height * 1.0 / bitmap.getHeight()));
        view.setLayoutParams(vl);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }
}
