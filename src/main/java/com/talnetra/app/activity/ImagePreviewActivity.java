/*
 * A full-screen pager over the image URLs in the "key_preview_image_urls" extra, opening at
 * "key_preview_image_position". initViews reads the display options, sets a 200 dp overscroll
 * translation, attaches the adapter and listeners, and fills in the "n/total" indicator. finish is
 * overridden. With no URLs or exactly one, it closes at once with the site_out animation.
 * Otherwise it fades out the current page's FadeOverlayView, and finishPreview later closes the
 * activity. The back button goes through the same finish path.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.adapter.ImagePreviewAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.FadeCallback;
import com.talnetra.app.view.widget.FadeOverlayView;
import com.talnetra.app.view.widget.ReboundListener;
import com.talnetra.app.view.widget.ReboundViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends UBaseActivity {
    ReboundViewPager viewPager;
    String[] imageUrls;
    int position;

    private ImagePreviewAdapter adapter;
    private boolean showIndicator;
    private boolean showDragTip;

    TextView indicatorText;
    View dragTipView;
    FadeOverlayView reboundHelper;
    boolean pendingFinish;
    private int optionType = 1;
    private ReboundListener dragListener = new ImagePreviewOverscrollListener(this);
    private OnPageChangeListener pageChangeListener = new ImagePreviewPageListener(this);
    private FadeCallback reboundListener = new PreviewBackgroundListener(this);
    /**
     * Static, so each preview opened writes the same 200 dp pixel value again.
     */
    static int overscrollDistance;

    /**
     * 数据初始
     */
    private void initViews() {
        imageUrls = getIntent().getStringArrayExtra("key_preview_image_urls");
        // On a missing extra, it shows a toast and returns before any view is set up. finish then
        // takes its immediate-close branch, because imageUrls is null.
        if (imageUrls == null) {
            UUtil.showToast(this, getString(R.string.param_exception));
            return;
        }

        overscrollDistance = UUtil.dpToPx(this, 200.0F);

        position = getIntent().getIntExtra("key_preview_image_position", 0);
        showIndicator = getIntent().getBooleanExtra("key_show_image_indicator", true);
        // The indicator appears only when the extra allows it and there is more than one image.
        showIndicator = showIndicator && imageUrls.length > 1;
        showDragTip = getIntent().getBooleanExtra("key_show_drag_tip", false);
        optionType = getIntent().getIntExtra("key_option_type", 1);

        viewPager = (ReboundViewPager) findViewById(R.id.viewpager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOverscrollTranslation(overscrollDistance);
        indicatorText = (TextView) findViewById(R.id.image_indicator);
        dragTipView = findViewById(R.id.drag_tip);

        // optionType 0 picks placeholder options, 2 picks RGB options, and any other value,
        // including the default 1, keeps the sample options.
        DisplayImageOptions options = AppConfig.sampleImageOptions;
        if(optionType == 0){
            options = AppConfig.placeholderImageOptions;
        }else if (optionType == 2){
            options = AppConfig.rgbImageOptions;
        }

        adapter = new ImagePreviewAdapter(viewPager, imageUrls, options, null);
        viewPager.setAdapter(adapter);

        viewPager.getViewTreeObserver().addOnPreDrawListener(new ImagePreviewPreDrawListener(this));

        viewPager.setOnPageChangeListener(pageChangeListener);
        // The overscroll listener is attached only when a drag tip was requested.
        if (showDragTip) {
            viewPager.setReboundListener(dragListener);
        }
        if (showIndicator) {
            if (imageUrls.length == 0) {
                indicatorText.setText("0/0");
            } else {
                // Shows a one-based position, so position 1 out of 3 URLs reads "2/3".
                indicatorText.setText((position + 1) + "/" + imageUrls.length);
            }
            indicatorText.setVisibility(View.VISIBLE);
        } else {
            indicatorText.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the fade callback only when the adapter's current view differs from the last one
     * handled, so each page view gets it once.
     */
    final void initRebound() {
        if (reboundHelper != adapter.getCurrentView()) {
            reboundHelper = adapter.getCurrentView();
            reboundHelper.setCallback(reboundListener);
        }
    }

    /** Closes the screen once the fade that finish() starts has ended. */
    void finishPreview() {
        super.finish();
    }

    @Override
    public void finish() {
        // For example, with one URL the screen closes at once with the site_out exit animation.
        // With three URLs, the current page fades out instead.
        if (imageUrls == null || imageUrls.length == 1) {
            super.finish();
            overridePendingTransition(0, R.anim.site_out);
        } else {
            initRebound();
            reboundHelper.fadeOut();
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Stretches the window to the full screen in both directions after the content view is
        // set.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        initViews();
    }
}
