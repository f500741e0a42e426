package com.talnetra.app;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image-loader options the product parts show their pictures with.
 */
public final class ImageDisplayOptions {

	/** A brand's logo, as the brand lists show it. */
	public static final DisplayImageOptions BRAND_LOGO = AppConfig.brandImageOptions;

	private ImageDisplayOptions() {
	}
}
