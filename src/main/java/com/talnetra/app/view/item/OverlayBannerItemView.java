/*
 * Shows a banner image with a semi-transparent title and info overlay on top. deliver sets the
 * texts and starts the image load with a BannerImageLoadListener that holds this view. It then
 * installs a BannerClickListener that holds this view and the banner. The overlay layout field is
 * package-visible.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-width banner whose height follows the loaded image's aspect ratio, with a title and info
 * overlay.
 */
public class OverlayBannerItemView extends RelativeLayout implements ResponseSink {
	/**
	 * Inflates view_item_bannner2 into this view before initViews looks up its children.
	 */
	public OverlayBannerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_bannner2, this);
		initViews();
	}

	private ImageView bannerImage;
	private TextView titleText, infoText;
	/**
	 * Its background alpha is set once, in initViews, and is not reset on later delivers.
	 */
	LinearLayout overlayLayout;

	private void initViews() {
		bannerImage = (ImageView) findViewById(R.id.imageview_banner);
		titleText = (TextView) findViewById(R.id.textview_title);
		infoText = (TextView) findViewById(R.id.textview_info);
		overlayLayout = (LinearLayout) findViewById(R.id.layout_overlay);
		// Alpha 200 of 255 makes the overlay background partly see-through.
		overlayLayout.getBackground().setAlpha(200);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object obj) {
		// Any other type, including null, is ignored, leaving the view as it was.
		if (obj instanceof MBFunTempBannerVo) {
			MBFunTempBannerVo banner = (MBFunTempBannerVo) obj;
			titleText.setText(banner.name);

			// Info is only made visible here, never hidden, so a recycled view can keep old info.
			if (banner.info != null && banner.info.length() > 0) {
				infoText.setVisibility(View.VISIBLE);
				infoText.setText(banner.info);
			}

			// The overlay is shown only after the image loads; see BannerImageLoadListener.
			ImageLoader.getInstance().displayImage(banner.img, bannerImage,
					AppConfig.sampleImageOptions, new BannerImageLoadListener(this));

			// Each deliver installs a new click listener that replaces the previous one, so a tap
			// uses the latest banner.
			bannerImage.setOnClickListener(new BannerClickListener(this,banner));
		}
	}
}
