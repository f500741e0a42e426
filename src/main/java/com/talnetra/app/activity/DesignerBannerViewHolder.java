package com.talnetra.app.activity;

import com.talnetra.app.view.item.UserCollocationView;

/**
 * Tag holder for type 0 designer rows, keeping the UserCollocationView that is refilled on reuse.
 */
class DesignerBannerViewHolder {
    UserCollocationView bannerView;
}
