/*
 * Shows one image that can be dragged, resized and rotated, with a resize handle and a delete
 * button. A setContentImage overload stores the size, position and angle. On the first measure
 * after layout params exist, setParamsForView works out the parent size, and setViewToAttr places
 * the image, the handle at its bottom-right corner and the delete button at its bottom-left.
 * Touches go to PushBtnTouchListener and ViewOnTouchListener, and setSelete toggles the buttons
 * and a red outline.
 */
package com.talnetra.app.view.extend.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Purpose:拖动旋转控件
 */
public class DragZoomView extends RelativeLayout implements IDragView {
    protected ImageView mPushView;
    protected ImageView deleteBtn;
    /**
     * Makes placement from the stored fields run once; later measure passes do not reposition the
     * children.
     */
    protected boolean hasSetParamsForView = false;
    protected float mImageWidth;
    protected float mImageHeight;
    protected ImageView mView;
    protected boolean mCenterInParent = false;
    public int indexId;
    /**
     * Side length in pixels of both buttons; half of it offsets each so it is centred on an image
     * corner.
     */
    protected int btnW = 64;

    protected int mLeft = 0;
    protected int mTop = 0;
    protected float mAngle = 0;

    public DragZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.drag_zoom_view, this);
        init();
    }

    private void init() {
        mPushView = (ImageView) findViewById(R.id.push_view);
        mView = (ImageView) findViewById(R.id.view);
        deleteBtn = (ImageView) findViewById(R.id.deleteBtn);
        mPushView.setOnTouchListener(new PushBtnTouchListener(mView, deleteBtn));
        mView.setOnTouchListener(new ViewOnTouchListener(this, mPushView, deleteBtn));

        // Buttons start hidden until the view is selected.
        setButtonVisible(View.GONE);
        deleteBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Deletes on any touch event reaching the button, starting with the first down
                // event.
                onDelete();
                return false;
            }
        });
    }

    public void setContentImage(String url, float w, float h,int x, int y,float angle) {
        // The image loads asynchronously; the stored w and h, not the loaded image's size, decide
        // the layout.
        ImageLoader.getInstance().displayImage(url, mView, AppConfig.sampleImageOptions);
        mImageWidth = w;
        mImageHeight = h;
        mLeft = x;
        mTop = y;
        mAngle = angle;
    }

    public void setContentImage(Bitmap bmp, float w, float h,int x, int y,float angle) {
        mView.setImageBitmap(bmp);
        mImageWidth = w;
        mImageHeight = h;
        mLeft = x;
        mTop = y;
        mAngle = angle;
        // A non-positive height keeps the bitmap's aspect ratio: w 300 with a 600x400 bitmap gives
        // 300 / 600 * 400 = 200.
        if (h <= 0) {
            int bmpW = bmp.getWidth();
            int bmpH = bmp.getHeight();
            mImageHeight = 1.0f * w / (1.0f * bmpW) * bmpH;
        }
    }

    public void setContentBlackgroun() {
        mView.setBackgroundColor(getResources().getColor(R.color.c9));
    }

    public void onDelete() {
        // Removes itself and frees its id in DragViewManager only when attached to a parent, which
        // is cast to RelativeLayout.
        RelativeLayout viewParent = ((RelativeLayout) getParent());
        if (viewParent != null) {
            viewParent.removeView(this);
            DragViewManager.getInstace().deleteDragView(indexId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Placement needs the parent size from the specs, so it runs after the normal measure.
        setParamsForView(widthMeasureSpec, heightMeasureSpec);
    }

    protected void setViewToAttr(int pWidth, int pHeight) {
        FrameLayout.LayoutParams viewLP = (FrameLayout.LayoutParams) mView.getLayoutParams();
        viewLP.width = (int) mImageWidth;
        viewLP.height = (int) mImageHeight;
        int left = 0, top = 0;
        // Centring uses integer halves, e.g. parent 1080 and image 400 give left 540 - 200 = 340;
        // otherwise only positive mLeft and mTop are used, and anything else falls back to 0.
        if (mCenterInParent) {
            left = pWidth / 2 - viewLP.width / 2;
            top = pHeight / 2 - viewLP.height / 2;
        } else {
            if (mLeft > 0)
                left = mLeft;
            if (mTop > 0)
                top = mTop;
        }
        viewLP.leftMargin = left;
        viewLP.topMargin = top;
        mView.setLayoutParams(viewLP);
        // Only the image view is rotated; the buttons are placed from the unrotated box.
        mView.setRotation(mAngle);

        FrameLayout.LayoutParams pushViewLP = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
        pushViewLP.width = btnW;
        pushViewLP.height = btnW;
        // With left margin 340, width 400 and btnW 64, the handle's left margin is 340 + 400 - 32
        // = 708.
        pushViewLP.leftMargin = (int) (viewLP.leftMargin + mImageWidth - btnW / 2);
        pushViewLP.topMargin = (int) (viewLP.topMargin + mImageHeight - btnW / 2);
        mPushView.setLayoutParams(pushViewLP);

        FrameLayout.LayoutParams delLp = (FrameLayout.LayoutParams) deleteBtn.getLayoutParams();
        delLp.width =btnW;
        delLp.height = btnW;
        delLp.leftMargin = viewLP.leftMargin - btnW / 2;
        delLp.topMargin = (int) (viewLP.topMargin + mImageHeight - btnW / 2);
        deleteBtn.setLayoutParams(delLp);
    }

    protected void setParamsForView(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && !hasSetParamsForView) {
            hasSetParamsForView = true;
            int width;
            int height;
            // MATCH_PARENT takes the size from the measure spec; any other value is used directly
            // as the size.
            if (getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            } else {
                width = getLayoutParams().width;
            }

            if (getLayoutParams().height == LayoutParams.MATCH_PARENT) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            } else {
                height = getLayoutParams().height;
            }

            setViewToAttr(width, height);
        }
    }

    /**
     * @param visible {@link ViewGroup#VISIBLE}
     */
    @Override
    public void setButtonVisible(int visible) {
        deleteBtn.setVisibility(visible);
        mPushView.setVisibility(visible);
        // Clears the background each time, so setSelete must set the red outline after this call.
        mView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
    }

    @Override
    public void setSelete(boolean selete) {
        if (selete) {
            setButtonVisible(View.VISIBLE);
            mView.setBackgroundResource(R.drawable.shape_hollow_red);
        } else {
            setButtonVisible(View.GONE);
            mView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
    }
}
