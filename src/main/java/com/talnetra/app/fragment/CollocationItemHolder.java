/*
 * Holds the BannerView that a recycled list row is built around.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.item.discover.BannerView;

public class CollocationItemHolder {
    BannerView itemView;

    protected CollocationItemHolder() {
    }
}
