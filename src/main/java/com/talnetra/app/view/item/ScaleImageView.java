/*
 * Measures like an ImageView, then replaces the height with the measured width scaled by the
 * stored image height over image width. Until both sizes are positive, or when the width spec is
 * 0, the ImageView's own measurement stands. The setters do not request a layout, so new sizes
 * apply on the next measure.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片原始宽高比显示的图片：setImageWidth/setImageHeight 给出原图尺寸后，高度随视图宽度按比例计算。
 */
public class ScaleImageView extends ImageView {

    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0 && width > 0) {
            // The long cast keeps width × imageHeight from overflowing an int; e.g. width 1080
            // with a 750×500 image gives 1080*500/750 = 720.
            setMeasuredDimension(width, (int) ((long) width * imageHeight / imageWidth));
        }
    }
}
