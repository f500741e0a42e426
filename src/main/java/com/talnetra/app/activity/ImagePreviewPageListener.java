/*
 * Keeps the page indicator text in step with the pager; the other two callbacks do nothing.
 */
package com.talnetra.app.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class ImagePreviewPageListener implements OnPageChangeListener {

    final ImagePreviewActivity activity;

    ImagePreviewPageListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int index) { }
    @Override
    public void onPageScrolled(int position, float positionOffset, int index) { }

    @Override
    public void onPageSelected(int position) {
        int total = activity.imageUrls.length;
        // Positions start at 0, so the third page of 5 images is shown as "3/5".
        activity.indicatorText.setText(position + 1 + "/" + total);
    }
}
