/*
 * Runs once the clip view has drawn and places the source bitmap under the clip box. It reads the
 * clip bounds, picks a scale, and builds displayMatrix. With that matrix the scaled bitmap is
 * centred horizontally on the clip box, and its vertical shift is the clip centre minus half the
 * scaled height and the top bar height.
 */
package com.talnetra.app.activity.collocation;

import android.util.Log;
import android.widget.ImageView;

import com.talnetra.app.util.ScreenUtils;
import com.talnetra.app.view.widget.DrawCompleteListener;

class SnapshotDrawListener implements DrawCompleteListener {

    final CollocationProductSnapshootActivity activity;

    SnapshotDrawListener(CollocationProductSnapshootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawComplete() {
        Log.d(CollocationProductSnapshootActivity.TAG, "addOnDrawCompleteListener");
        activity.clipView.computeClipBounds();
        int height = activity.clipView.getClipHeight();
        int width = activity.clipView.getClipWidth();
        int ML = activity.clipView.getClipLeftMargin();
        int MT = activity.clipView.getClipTopMargin();
        // 计算居中的水平坐标
        int left = ML + width / 2;
        int top = MT + height / 2;
        int bitH = activity.sourceBitmap.getHeight();
        int bitW = activity.sourceBitmap.getWidth();
        ScreenUtils windowUtil = new ScreenUtils(activity);
        // Boxed floats force float division. By default the bitmap is scaled to screen width; a
        // bitmap wider than it is tall is scaled to the container height instead.
        float scale = new Float(windowUtil.getScreenWidth())
                / new Float(bitW);
        if (bitW > bitH) {
            scale = activity.container.getMeasuredHeight()
                    * 1.0f / bitH;
            Log.d(CollocationProductSnapshootActivity.TAG,
                    "addOnDrawCompleteListener  windowUtil.getViewHeight(layout_Image) = "
                            + activity.container.getMeasuredHeight());
        }

        Log.d(CollocationProductSnapshootActivity.TAG, "addOnDrawCompleteListener imageWidth = " + bitW
                + "imageheight = " + bitH + " windowUtil.getWindowHeight() = "
                + windowUtil.getScreenHeight());
        float additionH = bitH * scale / 2 + activity.clipView.getCustomTopBarHeight();
        // 以屏幕中心为（0,0），进行重排版偏移
        activity.photoView.setScaleType(ImageView.ScaleType.MATRIX);
        activity.displayMatrix.postScale(scale, scale);
        // 减掉多余的距离
        activity.displayMatrix.postTranslate(left - (bitW * scale / 2),
                top - additionH);
        Log.d(CollocationProductSnapshootActivity.TAG, "addOnDrawCompleteListener scale = " + scale);
        activity.photoView.setImageMatrix(activity.displayMatrix);
        activity.photoView.setImageBitmap(activity.sourceBitmap);
    }
}
