/*
 * Card image that, on each draw, adds a skip icon at its top-left while DragPageView.mDirection is
 * DIRECTION_RIGHT_TO_LEFT and a save icon at its top-right while it is DIRECTION_LEFT_TO_RIGHT,
 * over the image itself.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talnetra.www.R;

public class DragViewItem extends ImageView {
    private Bitmap mSkip;
    private Bitmap mSave;
    private Rect mSkipRect;
    private Rect mSaveRect;
    private int OFFSET = 50;

    public DragViewItem(Context context) {
        this(context, null);
    }

    public DragViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both bitmaps and rectangles are rebuilt on every draw; each icon is inset OFFSET px from
        // the top and its side, e.g. a 100 px save icon on a 600 px view spans x 450 to 550.
        mSkip = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_drag_skip);
        mSave = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_drag_save);
        mSkipRect = new Rect(OFFSET, OFFSET, mSkip.getWidth() + OFFSET, mSkip.getHeight() + OFFSET);
        mSaveRect = new Rect(getWidth() - mSave.getWidth() - OFFSET, OFFSET,
                getWidth() - OFFSET, mSave.getHeight() + OFFSET);
        if (DragPageView.mDirection == DragPageView.DIRECTION_RIGHT_TO_LEFT) {
            canvas.drawBitmap(mSkip, null, mSkipRect, null);
        } else if (DragPageView.mDirection == DragPageView.DIRECTION_LEFT_TO_RIGHT) {
            canvas.drawBitmap(mSave, null, mSaveRect, null);
        }
    }
}
