/*
 * Changes the preview pager's background when a fade starts and ends, and closes the preview when
 * a fade with status 2 ends.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Intent;

import com.talnetra.app.R;
import com.talnetra.app.view.widget.FadeCallback;

class PreviewBackgroundListener implements FadeCallback {
    final ImagePreviewActivity activity;

    PreviewBackgroundListener(ImagePreviewActivity imagepreviewactivity) {
        super();

        activity = imagepreviewactivity;
    }

    @Override
    public void onFadeStart(int status) {
        // For status 2, the background turns transparent as soon as the fade begins.
        if (status == 2)
            activity.viewPager.setBackgroundColor
                    (activity.getResources().getColor(android.R.color.transparent));
    }


    @Override
    public void onFadeEnd(int status) {
        if (status == 1)
            activity.viewPager.setBackgroundColor
                    (activity.getResources().getColor(R.color.bc_image_prview_trans));
        else if (status == 2) {
            // The result is set only when pendingFinish is true; finishing is followed by
            // overridePendingTransition(0, 0), so no window animation plays.
            if (activity.pendingFinish)
                activity.setResult(Activity.RESULT_OK, new Intent());

            activity.finishPreview();
            activity.overridePendingTransition(0, 0);
        }
    }
}
