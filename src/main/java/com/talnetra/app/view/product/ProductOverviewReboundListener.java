/*
 * Overscroll listener for a ProductOverview gallery. While the user pulls forward past the last
 * image, it slides an overlay in from the right. On release it hides the overlay and, if the last
 * pull went forward far enough, posts what = 1 to the view's handler.
 */
package com.talnetra.app.view.product;

import android.os.Message;
import android.view.View;

import com.talnetra.app.view.widget.ReboundListener;

class ProductOverviewReboundListener implements ReboundListener {
    final ProductOverview overview;

    /**
     *  偏移量
     */
    private float scrollOffset;

    ProductOverviewReboundListener(ProductOverview overview) {
        this.overview = overview;
    }

    @Override
    public void onRelease() {
        overview.overlayView.setVisibility(View.GONE);
        // The threshold is 0.2 of the offset unit that onPull receives. A final forward pull of
        // 0.25 sends the message, while 0.15 or any backward pull does not.
        boolean shouldNext = Math.abs(scrollOffset) >= 0.2;
        if(scrollOffset > 0 && shouldNext && overview.handler != null) {
            Message msg = overview.handler.obtainMessage();
            msg.what = 1;
            overview.handler.sendMessage(msg);
        }
    }

    @Override
    public void onPull(float offset) {
        // The offset is stored even when the gallery is not on its last page, so onRelease judges
        // the most recent pull wherever it happened.
        scrollOffset = offset;
        if(scrollOffset > 0 && overview.gallery.getCurrentItem() == overview.imageUrls.length -1) {
            final float pageStart = overview.gallery.getX();
            final float offsetPx = ProductOverview.overscrollPx * offset;
            final float width = overview.gallery.getWidth();
            // The overlay's left edge starts one gallery width to the right and moves left by
            // overscrollPx times the offset. With pageStart 0, width 1080, overscrollPx 400 and
            // offset 0.5, it lands at 880.
            final float nextPageX = pageStart + width - offsetPx;
            overview.overlayView.setX(nextPageX);
            overview.overlayView.setVisibility(View.VISIBLE);
        }
    }
}
