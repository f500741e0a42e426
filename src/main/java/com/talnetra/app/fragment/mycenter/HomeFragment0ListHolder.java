package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.CollocationItemView;

/**
 * Caches the collocation view for recycled rows.
 */
class HomeFragment0ListHolder {
	CollocationItemView view;
	final HomeFragment0 fragment;
	HomeFragment0ListHolder(HomeFragment0 fragment) {
		this.fragment = fragment;
	}
}
