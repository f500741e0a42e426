/*
 * Follows the rebound pull on the V4 overview's image pager. Pulling past the last image slides an
 * overlay in from the pager's right edge, and a strong enough release posts a message with what =
 * 1 to the overview's handler. The last pull value is kept in offset from onPull until onRelease
 * reads it.
 */
package com.talnetra.app.view.product;

import android.os.Message;
import android.view.View;

import com.talnetra.app.view.widget.ReboundListener;

class OverScrollListener implements ReboundListener {
    final ProductOverviewV4 overview;

    private float offset;
    
    OverScrollListener(ProductOverviewV4 productOverview) {
        this.overview = productOverview;
    }

    @Override
    public void onPull(float scale) {
        this.offset = scale;

        if (offset > 0 && overview.viewPager.getCurrentItem() == overview.picUrls.length - 1) {
            // The overlay's left edge sits overscrollDistance × offset to the left of the pager's
            // right edge. For example, a pager at x 0 with width 1080, distance 200 and offset 0.5
            // gives x = 980.
            float x = (overview.viewPager.getX() + overview.viewPager.getWidth() - ProductOverviewV4.overscrollDistance * offset);

            overview.overlayView.setX(x);
            overview.overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRelease() {
        overview.overlayView.setVisibility(View.GONE);
        
        // The overlay is hidden on every release, but the message is sent only for a positive pull
        // of at least 0.2 and only when a handler exists.
        boolean isOver = (Math.abs(offset) >= 0.2);
        if (offset > 0 && isOver && overview.handler != null) {
            Message message = overview.handler.obtainMessage();
            message.what = 1;
            overview.handler.sendMessage(message);
        }
    }
}
