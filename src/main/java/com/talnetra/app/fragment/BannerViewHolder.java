/*
 * Kept as a row's tag so a recycled banner row can reuse its BannerView.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.ui.BannerView;

class BannerViewHolder 
{
	BannerView view;
}
