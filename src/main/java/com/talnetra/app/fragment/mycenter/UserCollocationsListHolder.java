/*
 * Holds the CollocationItemView of one row, stored as the row's tag so recycled rows skip creating
 * a new view.
 */
package com.talnetra.app.fragment.mycenter;

import com.talnetra.app.view.item.CollocationItemView;

/**
 * Caches the collocation view for recycled rows.
 */
class UserCollocationsListHolder {
	CollocationItemView view;
	final UserCollocationsFragment fragment;
	UserCollocationsListHolder(UserCollocationsFragment fragment) {
		this.fragment = fragment;
	}
}
