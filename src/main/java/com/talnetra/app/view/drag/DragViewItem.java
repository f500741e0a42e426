/*
 * An ImageView subclass that draws exactly as a plain ImageView. Its three constructors chain down
 * to the three-argument form, which passes the attributes and default style straight to ImageView.
 */
package com.talnetra.app.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DragViewItem extends ImageView {
    private int OFFSET = 50;

    private Bitmap mSave;
    private Rect mSaveRect;
    private Bitmap mSkip;
    private Rect mSkipRect;

    public DragViewItem(Context context) {
        this(context, null);
    }

    public DragViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rendering is whatever ImageView draws for its current drawable; nothing extra is painted
     * here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
