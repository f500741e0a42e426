package com.talnetra.app.activity;

import com.talnetra.app.view.ui.BannerView;

/**
 * Tag holder for type 1 designer rows, keeping the BannerView that is refilled on reuse.
 */
class DesignerViewHolder {
    BannerView blockView;
}
