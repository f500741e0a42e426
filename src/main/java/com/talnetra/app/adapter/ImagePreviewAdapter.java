/*
 * Pages through an array of image URIs in a ViewPager, each page a zoomable FadeOverlayView held
 * by a recycled PreviewHolder. Each holder is configured once in buildHolder and filled in
 * bindItem. bindItem resets zoom, then loads remote URLs through ImageLoader as screen-width
 * square thumbnails and decodes local paths directly. The page the pager marks as primary is kept
 * as currentView for callers.
 */
package com.talnetra.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.GestureControllerForPager;
import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;
import com.talnetra.app.AppConfig;
import com.talnetra.app.util.BitmapUtils;
import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.FadeOverlayView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagePreviewAdapter extends RecyclePagerAdapter<PreviewHolder> implements GestureController.OnGestureListener {
 	
	private static final String TAG = ImagePreviewAdapter.class.getSimpleName();
	private final ViewPager viewPager;
    /**
     * The page count and page order come straight from this array, which is stored without
     * copying.
     */
    private final String[] uris;
    /**
     * May be null; bindItem checks it before calling.
     */
    private final PreviewItemCallback listener;
    /**
     * Updated on each setPrimaryItem, so it is null until the pager first picks a primary page.
     */
    private FadeOverlayView currentView;
    private DisplayImageOptions displayOptions;
	/**
	 * Set from the parent in buildHolder, so it stays null until the first page is built. bindItem
	 * decodes with it, and onSingleTapConfirmed casts it to Activity.
	 */
	private Context context;
	
	public ImagePreviewAdapter(ViewPager viewPager, String[] uris, DisplayImageOptions displayOptions, PreviewItemCallback listener){
		this.viewPager = viewPager;
		this.uris = uris;
		this.listener = listener;  
		this.displayOptions = displayOptions;

	}
	
	@Override
	public PreviewHolder onCreateViewHolder(ViewGroup parent) {
		return buildHolder(parent);
	}

	@Override
	public void onBindViewHolder(PreviewHolder holder, int position) {
		bindItem(holder, position);
	}
	
	public FadeOverlayView getCurrentView(){
		return currentView;
	}
	
	
	
	/**
	 * Runs for new and recycled holders alike: the listener is told first, then the controller
	 * state is reset so a recycled page does not keep the previous image's zoom and pan.
	 */
	public void bindItem(PreviewHolder holder, int position) {
        if (listener != null) {
            listener.onViewBound(holder.pageView);
        }
        holder.pageView.getController().resetState();
        String uri = uris[position];
        LogUtils.debugSkipNulls(TAG, " onBindViewHolder uri = ", uri);
        // Remote URLs are loaded asynchronously as a thumbnail with the screen width as both
        // dimensions; anything else is treated as a local path and decoded synchronously to the
        // same target size.
        if(ImageUtils.isRemoteUrl(uri)) {
			String thumbUrl = UUtil.getSoaThumbUrl(uris[position], AppConfig.screenWidth, AppConfig.screenWidth);
			ImageLoader.getInstance().displayImage(thumbUrl, holder.pageView, displayOptions);
        }else {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(context, uri, AppConfig.screenWidth, AppConfig.screenWidth);
            LogUtils.debugSkipNulls(TAG, " onBindViewHolder uri = ", uri, " size = ", String.valueOf(AppConfig.screenWidth));
            if (bitmap != null)
                LogUtils.debugSkipNulls(TAG, " onBindViewHolder uri = ", uri, " width = ", String.valueOf(bitmap.getWidth()), " height =", String.valueOf(bitmap.getHeight()));
            // Runs even when decoding returned null.
            holder.pageView.setImageBitmap(bitmap);
       	}
    }
	
	
	/**
	 * Page setup happens once per holder here, not on each bind. It also records the context that
	 * bindItem and onSingleTapConfirmed depend on.
	 */
	public PreviewHolder buildHolder(ViewGroup parent) {
        context = parent.getContext();
        final PreviewHolder holder = new PreviewHolder(parent);

        // Lets panning inside the page hand off to the pager's swipe, fills the viewport and caps
        // zoom at 5x, with this adapter receiving the gesture callbacks.
        final GestureControllerForPager controller = holder.pageView.getController();
        controller.enableScrollInViewPager(viewPager);
        controller.getSettings().setFillViewport(true);
        controller.getSettings().setMaxZoom(5.0f);
        controller.setOnGesturesListener(this);

        return holder;
    }

	/**
	 * The remaining callbacks do nothing; onSingleTapUp and onDoubleTap return false.
	 */
	@Override
	public void onDown(MotionEvent ev) {}

	@Override
	public void onUpOrCancel(MotionEvent ev) {}

	@Override
	public boolean onSingleTapUp(MotionEvent ev) {return false;}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {return false;}

	@Override
	public void onLongPress(MotionEvent ev) {}

	// this gesture closes the preview screen
	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		((Activity)context).finish();
		// Returning false reports the tap as not consumed, even though the activity is already
		// finishing.
		return false;
	}

	@Override
	public int getCount() {
		// One page per URI; an empty array shows no pages.
		return uris.length;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Relies on the page object passed in being the PreviewHolder for that position.
		currentView = ((PreviewHolder)object).pageView;
	}
	
}
